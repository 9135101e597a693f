// Stand-in for the kotlinx-coroutines ConflatedBufferedChannel (internal): a buffered channel that drops on overflow.
package channels;

import kotlinx.coroutines.channels.BufferOverflow;

public class ConflatedChannel<E> extends BufferedChannel<E> {
    /** DROP_OLDEST or DROP_LATEST: which element goes when the buffer is full. */
    public final BufferOverflow onBufferOverflow;

    public ConflatedChannel(int capacity, BufferOverflow onBufferOverflow) {
        super(capacity);
        this.onBufferOverflow = onBufferOverflow;
    }
}
