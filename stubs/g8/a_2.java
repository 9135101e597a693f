// Stand-in for Google's data transport CCT destination (shrunk): e is the legacy destination.
package g8;

public class a_2 {
    public static final a_2 e = new a_2();
}
