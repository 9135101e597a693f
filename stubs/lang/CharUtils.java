// Stand-in for Kotlin's Intrinsics.areEqual under a renamed package.
package lang;

import java.util.Objects;

public class CharUtils {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean safeEquals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
