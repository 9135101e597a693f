// Stand-in for a Crashlytics internal: a file used as a ring buffer after a 16-byte header.
package queue;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RingFile implements Closeable {
    public final RandomAccessFile file;
    public int fileLength;

    public RingFile(RandomAccessFile file) throws IOException {
        this.file = file;
        this.fileLength = (int) file.length();
    }

    /** A position past the end continues after the header. */
    public int wrapPosition(int position) {
        return position < fileLength ? position : 16 + position - fileLength;
    }

    /** Reads length bytes at position into dest at offset, continuing after the header at the end. */
    public void ringRead(int position, int offset, int length, byte[] dest) throws IOException {
        position = wrapPosition(position);
        if (position + length <= fileLength) {
            file.seek(position);
            file.readFully(dest, offset, length);
        } else {
            int before = fileLength - position;
            file.seek(position);
            file.readFully(dest, offset, before);
            file.seek(16);
            file.readFully(dest, offset + before, length - before);
        }
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
