// Stand-in for a Crashlytics internal: one entry of the ring file (its header position and data length).
package queue;

public class RingEntry {
    public final int position;
    public final int length;

    public RingEntry(int position, int length) {
        this.position = position;
        this.length = length;
    }
}
