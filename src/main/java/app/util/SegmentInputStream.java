/*
 * An InputStream over one of two sources, chosen by the constructor: a ChunkedByteBuffer read by
 * absolute position, or one entry of a RingFile read with wrap-around. position is the read offset
 * in both modes. In ring mode, remaining counts the bytes left in the entry. In buffer mode,
 * remaining holds the mark that reset returns to. Buffer mode overrides available, close, mark,
 * reset and skip, while ring mode uses the InputStream defaults for them.
 */
package app.util;

import checks.Asserts;

import queue.RingEntry;
import queue.RingFile;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Strumień z dwoma trybami: kind 0 czyta z bufora w pamięci,
 * kind 1 czyta jeden wpis z pliku pierścieniowego.
 */
public final class SegmentInputStream extends InputStream {
    public final int kind;
    public final Closeable source;
    public int position;
    /**
     * Ring mode: bytes left in the entry. Buffer mode: the marked position.
     */
    public int remaining;

    public SegmentInputStream(ChunkedByteBuffer buffer) {
        this.kind = 0;
        this.source = buffer;
    }

    public SegmentInputStream(RingFile store, RingEntry entry) {
        this.kind = 1;
        this.source = store;
        // Starts 4 bytes after the entry start and wraps that offset within the ring file.
        this.position = store.wrapPosition(entry.position + 4);
        this.remaining = entry.length;
    }

    @Override
    public int available() throws IOException {
        switch (this.kind) {
            case 0:
                return ((ChunkedByteBuffer) this.source).size() - this.position;
            default:
                return super.available();
        }
    }

    @Override
    public void close() throws IOException {
        // Buffer mode rewinds position and mark to 0. InputStream.close does nothing, so neither
        // mode closes the source.
        switch (this.kind) {
            case 0:
                this.position = 0;
                this.remaining = 0;
                return;
            default:
                super.close();
                return;
        }
    }

    @Override
    public void mark(int limit) {
        switch (this.kind) {
            case 0:
                // The read limit is ignored; the current position is stored as the mark.
                this.remaining = this.position;
                return;
            default:
                super.mark(limit);
                return;
        }
    }

    @Override
    public boolean markSupported() {
        switch (this.kind) {
            case 0:
                return true;
            default:
                return super.markSupported();
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.kind) {
            case 0: {
                ChunkedByteBuffer buffer = (ChunkedByteBuffer) this.source;
                int size = buffer.size();
                if (this.position >= size) {
                    return -1;
                }
                int pos = this.position++;
                // The buffer is split into 51200-byte chunks; position 51205 reads chunk 1 at
                // index 5. Masking with 0xFF returns 0..255 instead of a negative byte.
                byte[] chunk = (byte[]) buffer.chunks.get(pos / 51200);
                return chunk[pos % 51200] & 0xFF;
            }
            default: {
                RingFile segments = (RingFile) this.source;
                RandomAccessFile rac = segments.file;
                int resultByte;
                if (this.remaining == 0) {
                    resultByte = -1;
                } else {
                    // Seeks before each byte, and wraps the next position through the ring file.
                    rac.seek((long) this.position);
                    resultByte = rac.read();
                    this.position = segments.wrapPosition(this.position + 1);
                    --this.remaining;
                }
                return resultByte;
            }
        }
    }

    @Override
    public void reset() throws IOException {
        switch (this.kind) {
            case 0:
                synchronized (this) {
                    this.position = this.remaining;
                }
                return;
            default:
                super.reset();
                return;
        }
    }

    @Override
    public long skip(long amount) throws IOException {
        switch (this.kind) {
            case 0:
                // Nothing is clamped and the full amount is reported. From position 10 in a
                // 12-byte buffer, skip(5) sets 15 and returns 5, after which read returns -1. A
                // negative amount moves back.
                this.position = (int) ((long) this.position + amount);
                return amount;
            default:
                return super.skip(amount);
        }
    }

    @Override
    public final int read(byte[] dest, int offset, int length) throws IOException {
        switch (this.kind) {
            case 0: {
                ChunkedByteBuffer buffer = (ChunkedByteBuffer) this.source;
                int bytesRead = buffer.readInto(this.position, offset, length, dest);
                // Position advances only when readInto does not return -1.
                if (bytesRead != -1) {
                    this.position += bytesRead;
                }
                return bytesRead;
            }
            default: {
                RingFile segments = (RingFile) this.source;
                if (dest != null) {
                    // OR-ing offset and length is negative when either one is negative.
                    if ((offset | length) < 0 || length > dest.length - offset) {
                        throw new ArrayIndexOutOfBoundsException();
                    }

                    int bytesLeft = this.remaining;
                    if (bytesLeft > 0) {
                        // Reads at most what is left. With remaining 3, a request for 10 returns
                        // 3, and the next call returns -1.
                        if (length > bytesLeft) {
                            length = bytesLeft;
                        }

                        segments.ringRead(this.position, offset, length, dest);
                        this.position = segments.wrapPosition(this.position + length);
                        this.remaining -= length;
                    } else {
                        length = -1;
                    }
                } else {
                    // A null destination is reported and gives 0 instead of throwing.
                    Asserts.reportNull("buffer");
                    length = 0;
                }

                return length;
            }
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        switch (this.kind) {
            case 0:
                return this.read(b, 0, b.length);
            default:
                // InputStream.read(byte[]) calls read(b, 0, b.length), so ring mode also ends in
                // the overridden method above.
                return super.read(b);
        }
    }
}
