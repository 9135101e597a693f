package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import pl.solroren.mobilempk.ui.widget.WidgetProvider;

/**
 * Widget checks shared by the settings and logon screens.
 */
public final class WidgetUpdater {

    private WidgetUpdater() {
    }

    /** Whether the user has placed at least one of the app's widgets. */
    public static boolean hasWidgets(Context context) {
        return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, WidgetProvider.class)).length > 0;
    }
}
