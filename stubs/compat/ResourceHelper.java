// Stand-in for androidx.core's ResourcesCompat internals (shrunk name).
package compat;

public final class ResourceHelper {
    public static final ThreadLocal TEMP_VALUE = new ThreadLocal();
}
