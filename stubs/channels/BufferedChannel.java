// Stand-in for the kotlinx-coroutines BufferedChannel (internal to kotlinx-coroutines 1.7+): a channel of a given capacity.
package channels;

public class BufferedChannel<E> {
    /** The buffer size; 0 is a rendezvous channel and Integer.MAX_VALUE an unlimited one. */
    public final int capacity;

    public BufferedChannel(int capacity) {
        this.capacity = capacity;
    }
}
