// Stand-in for a shrunk library range bound: one comparable value.
package range;

public class Bound {
    public final long value;

    public Bound(long value) {
        this.value = value;
    }
}
