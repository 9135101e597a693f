// Stand-in for the Kotlin Intrinsics null check (shrunk): a null argument throws.
package ja;

public final class s_2 {
    public static void i(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
