// Stand-in for a Kotlin runtime internal: null-safe equality (Intrinsics.areEqual).
package lang;

public final class Equality {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
