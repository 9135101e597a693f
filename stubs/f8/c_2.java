// Stand-in for Google's data transport Encoding (shrunk).
package f8;

public class c_2 {
    public final String name;

    public c_2(String name) {
        this.name = name;
    }
}
