// Stand-in for androidx.collection's ObjectIntMap helpers (shrunk): a is the shared empty map.
package v;

public final class l0_2 {
    public static final c0_2 a = new c0_2();
}
