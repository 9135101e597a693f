// Stand-in for a shrunk Compose value class: one packed long value.
package graphics;

public final class TimeValue {
    public final long value;

    public TimeValue(long value) {
        this.value = value;
    }
}
