package widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import app.util.AnalyticsEvent;
import app.util.AppLog;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PreferencesActivity;

/**
 * Usage events and the menu items every screen shares. Firebase Analytics is not in this build,
 * so an event is written to the app log with its parameters.
 */
public final class BikesWidgetUpdater {

    /** values follow the event's eventParams in order; missing ones are left out. */
    public static void logEvent(Context context, AnalyticsEvent event, String... values) {
        StringBuilder line = new StringBuilder("event ").append(event.eventName);
        for (int i = 0; i < event.eventParams.size() && i < values.length; i++) {
            line.append(' ').append(event.eventParams.get(i)).append('=').append(values[i]);
        }
        AppLog.getInstance().logInfo(line.toString(), false);
    }

    /** The Up button closes the screen; settings opens the settings root. Returns whether the item was handled. */
    public static boolean handleMenuItem(MenuItem item, Activity activity) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        if (item.getItemId() == R.id.settings) {
            activity.startActivity(new Intent(activity, PreferencesActivity.class));
            return true;
        }
        return false;
    }
}
