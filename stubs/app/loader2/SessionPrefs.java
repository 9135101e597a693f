// Stand-in for the Firebase Analytics preferences, kept in memory.
package app.loader2;

public class SessionPrefs {
    public final MessageEntry timestamp = new MessageEntry();
    public final Value referrer = new Value();
    public final Value startNewSession = new Value();
    public final MessageEntry lastActivity = new MessageEntry();

    public boolean isSessionExpired(long now) {
        return now - lastActivity.get() > 30 * 60 * 1000L;
    }

    /** One stored value. */
    public static class Value {
        public Object value;

        public void set(Object value) {
            this.value = value;
        }
    }
}
