package app.util;

import java.io.OutputStream;
import java.util.ArrayList;

/** A chunked byte buffer. The buffer appends bytes in chunks and resize the array lazily. */
public final class ChunkedByteBuffer extends OutputStream {
  /**
   * 51200 bytes per chunk.
   */
  private static final int chunkSize = 50*1024;
  public final ArrayList<byte[]> chunks = new ArrayList<>(10);
  public int capacity;
  public int chunkIndex;
  public int chunkOffset;

  public ChunkedByteBuffer() {
  }

  @Override
  public final void close() {
  }

  @Override
  public final void flush() {
  }

  public final int size() {
    // For example, chunkIndex 1 and chunkOffset 100 give 51300. A full chunk keeps chunkOffset at
    // chunkSize until the next write, so the size stays right.
    return chunkIndex * chunkSize + chunkOffset;
  }

  public final byte[] toByteArray(int limit) {
    int len = this.size();
    byte[] dataBytes;
    // -1 returns the whole buffer; other limits are capped at size(). Any other negative limit
    // throws.
    if (limit == -1) {
      dataBytes = new byte[size()];
    }
    else {
      len = Math.min(limit, this.size());
      dataBytes = new byte[len];
    }
    readInto(0, 0, len, dataBytes);
    return dataBytes;
  }

  public final int readInto(int readOffset, int dataOffset, int maxLen, byte[] data) {
    // Returns -1 at or past the end, as InputStream reads do.
    if (readOffset >= size()) {
      return -1;
    }
    // We can have data.length - dataOffset spaces so we prefer readLen to be smaller
    int readLen = Math.min(data.length - dataOffset, maxLen);
    // We can read size() - offset bytes so we prefer readLen to be smaller
    readLen = Math.min(size() - readOffset, readLen);
    int left = readLen;
    int readTotal = 0;
    while (left > 0) {
      // For example, readOffset 60000 gives idx 1 and offset 8800.
      int idx = readOffset / chunkSize;
      int offset = readOffset % chunkSize;
      // We want to read as much as possible from a chunk at a time
      int read = Math.min(chunkSize - offset, left);
      byte[] chunk = chunks.get(idx);
      System.arraycopy(chunk, offset, data, dataOffset, read);
      readOffset += read;
      dataOffset += read;
      left -= read;
      readTotal += read;
    }
    return readTotal;
  }

  @Override
  public final void write(int b) {
    int tot = size() + 1;
    // Increase the buffer size if needed
    while (capacity < tot) {
      chunks.add(new byte[chunkSize]);
      capacity += chunkSize;
    }
    // The move to the next chunk happens lazily, at the next write.
    if (chunkOffset >= chunkSize) {
      chunkOffset = 0;
      chunkIndex++;
    }
    chunks.get(chunkIndex)[chunkOffset] = (byte) b;
    chunkOffset++;
  }

  @Override
  public final void write(byte[] b) {
    write(b, 0, b.length);
  }

  @Override
  public final void write(byte[] buf, int offset, int len) {
    // A len of 0 allocates nothing and writes nothing.
    int tot = size() + len;
    // Increase the buffer size if needed
    while (capacity < tot) {
      chunks.add(new byte[chunkSize]);
      capacity += chunkSize;
    }
    int left = len;
    while (left > 0) {
      if (chunkOffset >= chunkSize) {
        chunkOffset = 0; // move to the next chunk
        chunkIndex++;
      }
      int write = Math.min(chunkSize - chunkOffset, left);
      byte[] chunk = this.chunks.get(chunkIndex);
      System.arraycopy(buf, offset, chunk, chunkOffset, write);
      offset += write;
      left -= write;
      chunkOffset += write;
    }
  }
}
