// Stand-in for the shrunk Kotlin string-building helpers: texts and numbers joined into one message.
package text;

public final class StringConcat {
    public static String concatInt(int value, String prefix, StringBuilder builder) {
        return builder.append(prefix).append(value).toString();
    }

    public static String appendString(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static String appendTwoInts(StringBuilder builder, String first, int value, String second, int value2) {
        return builder.append(first).append(value).append(second).append(value2).toString();
    }

    public static String concatTwoInts(int value, int value2, String first, String second) {
        return first + value + second + value2;
    }
}
