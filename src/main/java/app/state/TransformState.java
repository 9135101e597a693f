/*
 * A mutable TaskUtils subclass carrying a filter and a long offset.
 */
package app.state;

import ke.TaskUtils;

public final class TransformState extends TaskUtils {
    public x1.Filter filter;
    public long offset;
}
