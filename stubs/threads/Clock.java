// Stand-in for a Compose runtime internal: the key of the current snapshot thread (none here).
package threads;

public final class Clock {
    public static final LongMap emptyMap = new LongMap(new long[0], new Object[0]);

    public static long getKey() {
        return NoValue.value;
    }
}
