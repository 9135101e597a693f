// Stand-in for the shrunk Kotlin string-concatenation helper: prefix followed by the number.
package text;

public final class StringJoin {
    private StringJoin() {
    }

    public static String join(int value, String prefix) {
        return prefix + value;
    }
}
