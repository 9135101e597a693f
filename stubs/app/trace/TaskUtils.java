// Stand-in for androidx.tracing's helpers as shrunk: whether tracing is on, and a label cut to the 127 characters a section takes.
package app.trace;

import androidx.tracing.Trace;

public final class TaskUtils {
    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    public static String sectionName(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
