// Stand-in for the transport runtime's shrunk logging helper: log tags and debug lines.
package logging;

public final class HitTestHelper {

    private HitTestHelper() {
    }

    public static String getTag(String name) {
        return "TRuntime." + name;
    }

    public static void debug(Object arg, String name, String format) {
        android.util.Log.d(getTag(name), String.format(format, arg));
    }
}
