// Stand-in for a shrunk Kotlin string-building helper: a prefix followed by a number.
package strings;

public final class TextConcat {
    public static String append(int value, String prefix) {
        return prefix + value;
    }
}
