// Stand-in for a shrunk Kotlin string-building helper: a prefix followed by a number.
package strings;

public final class StringFormat {
    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
