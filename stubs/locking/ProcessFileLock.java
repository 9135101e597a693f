// Stand-in for the Room process lock: an exclusive lock on a lock file beside the database.
package locking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ProcessFileLock {
    private final String path;
    public Object channel;

    public ProcessFileLock(String path) {
        this.path = path;
    }

    public void acquire() throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        FileChannel opened = new FileOutputStream(file).getChannel();
        opened.lock();
        channel = opened;
    }
}
