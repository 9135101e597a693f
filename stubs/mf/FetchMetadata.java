// Stand-in for the Firebase Remote Config fetch metadata: status values kept in SharedPreferences.
package mf;

import android.content.SharedPreferences;

import java.util.Date;

public class FetchMetadata {
    public static final Date NO_BACKOFF = new Date(-1L);
    public final Object lock = new Object();
    public final SharedPreferences preferences;

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setBackoff(int failures, Date endTime) {
        synchronized (lock) {
            preferences.edit().putInt("num_failed_fetches", failures)
                    .putLong("backoff_end_time_in_millis", endTime.getTime()).apply();
        }
    }
}
