/*
 * A mutable TaskUtils subclass carrying a ScanResult mode and an enabled flag.
 */
package app.state;

import ke.TaskUtils;

public final class TextFilterState extends TaskUtils {
    public ScanResult mode;
    public boolean enabled;
}
