package text;

import java.text.Collator;

import app.util.AppUtils;

/**
 * String building helpers: most append two values to a builder and return its text.
 */
public final class StringUtils {

    public static final Collator collator = AppUtils.collator;

    private StringUtils() {
    }

    public static String concat(StringBuilder sb, Object first, Object second) {
        return sb.append(first).append(second).toString();
    }

    public static String appendAndBuild(StringBuilder sb, Object first, Object second) {
        return concat(sb, first, second);
    }

    public static String appendEnd(StringBuilder sb, Object first, Object second) {
        return concat(sb, first, second);
    }

    public static String join(StringBuilder sb, Object first, Object second) {
        return concat(sb, first, second);
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendField(StringBuilder sb, Object value, char end) {
        return sb.append(value).append(end).toString();
    }

    public static String appendCount(int count, String end, StringBuilder sb) {
        return sb.append(count).append(end).toString();
    }

    /** prefix followed by the value. */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    public static String format(int value, String prefix) {
        return prefixed(value, prefix);
    }

    /** A per-widget settings key: key followed by the widget id. */
    public static String keyFor(int appWidgetId, String key) {
        return key + appWidgetId;
    }
}
