// Stand-in for the Firebase Analytics preferences, kept in memory.
package app.loader2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class SessionPrefs {
    public final MessageEntry timestamp = new MessageEntry();
    public final Value referrer = new Value();
    public final AtomicBoolean startNewSession = new AtomicBoolean();
    public final MessageEntry lastSessionTime = new MessageEntry();
    public final AtomicReference<String> rolloutsPref = new AtomicReference<>();

    public boolean isSessionExpired(long now) {
        return now - lastSessionTime.get() > 30 * 60 * 1000L;
    }

    /** One stored value. */
    public static class Value {
        public Object value;

        public void set(Object value) {
            this.value = value;
        }
    }
}
