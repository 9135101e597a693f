// Stand-in for a shrunk library value that kind 13 of the merged holder starts with.
package y1;

public class c_2 {
    public final int value;

    public c_2(int value) {
        this.value = value;
    }
}
