// Stand-in for a datatransport internal: the number of a Priority.
package codecs;

import f8.Priority;

public final class PriorityCodec {
    public static int toInt(Priority priority) {
        return priority.ordinal();
    }
}
