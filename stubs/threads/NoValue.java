// Stand-in for a Compose runtime internal: the key meaning "no thread key".
package threads;

public final class NoValue {
    public static final long value = Long.MIN_VALUE;
}
