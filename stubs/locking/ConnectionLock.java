// Stand-in for the Room connection lock: one in-process lock per database file, plus an optional file lock.
package locking;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public class ConnectionLock {
    private static final HashMap<String, ReentrantLock> LOCKS = new HashMap<>();
    public final ReentrantLock lock;
    public final ProcessFileLock processLock;

    public ConnectionLock(String fileName, boolean processWide) {
        synchronized (LOCKS) {
            ReentrantLock existing = LOCKS.get(fileName);
            if (existing == null) {
                existing = new ReentrantLock();
                LOCKS.put(fileName, existing);
            }
            lock = existing;
        }
        processLock = processWide ? new ProcessFileLock(fileName + ".lck") : null;
    }
}
