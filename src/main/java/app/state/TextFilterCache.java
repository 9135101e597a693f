/*
 * A mutable TaskUtils subclass carrying a filter, an offset and an enabled flag.
 */
package app.state;

import ke.TaskUtils;

public final class TextFilterCache extends TaskUtils {
    public x1.Filter filter;
    public long offset;
    public boolean enabled;
}
