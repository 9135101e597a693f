// Stand-in for a Firebase Analytics long preference, kept in memory.
package app.loader2;

public class MessageEntry {
    private long value;

    public synchronized long get() {
        return value;
    }

    public synchronized void set(long value) {
        this.value = value;
    }
}
