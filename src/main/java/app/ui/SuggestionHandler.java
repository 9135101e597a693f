/*
 * Delay callback for StopNameFilter: on message 100 it runs a ScreenRunnable with the filter
 * through AsyncTask.execute, but only when the filter's last query is longer than 2 characters.
 */
package app.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

public final class SuggestionHandler implements Handler.Callback {
    public final StopNameFilter owner;

    public SuggestionHandler(StopNameFilter ref) {
        this.owner = ref;
    }

    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 100:
                StopNameFilter filter = owner;
                String query = filter.lastQuery;
                // "ab" is ignored and "abc" starts the task; every message returns false.
                if (query != null && query.length() > 2) {
                    AsyncTask.execute(new androidx.lifecycle.ScreenRunnable(25, filter));
                }
                return false;
            default:
                return false;
        }
    }
}
