package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import app.loader.TimetableStore;
import app.util.AppLog;
import app.util.DataException;
import compose.support.AbstractAdRequestBuilder;
import text.StringUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;
import pl.solroren.mobilempk.ui.widget.WidgetUpdateService;

/**
 * Draws the list widgets of WidgetProvider. Each widget's settings and renderer are kept in
 * cache (by widget id); the city timetables they read are shared in sharedCache (by city id).
 */
public final class WidgetUpdater {

    /** City timetables read by the widgets, by city id; WidgetUpdateService loads them. */
    public static final Map<Integer, TimetableStore> sharedCache = new ConcurrentHashMap<>();

    /** WidgetParams by widget id. */
    public Map<Integer, WidgetParams> cache;

    /** Whether the user has placed at least one of the app's widgets. */
    public static boolean hasWidgets(Context context) {
        return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, WidgetProvider.class)).length > 0;
    }

    /**
     * Redraws every widget whose refresh time has come, or every widget when force is set. A
     * widget without saved settings is left alone; a failing one shows the error's message.
     */
    public synchronized void update(Date now, boolean force, Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int id : manager.getAppWidgetIds(new ComponentName(context, WidgetProvider.class))) {
            RemoteViews views = null;
            try {
                WidgetParams params = cache.get(id);
                // A forced update (the configuration screen's OK, a repair) reads the saved settings again.
                if (params == null || force) {
                    params = load(context, id);
                    if (params == null) {
                        continue;
                    }
                    cache.put(id, params);
                }
                if (force || params.renderer.needsUpdate(now)) {
                    views = params.renderer.buildRemoteViews(params, now, context);
                }
            } catch (Throwable e) {
                if (!(e instanceof DataException)) {
                    AppLog.getInstance().logThrowable(e);
                }
                views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_info);
                views.setTextViewText(R.id.info, String.valueOf(e.getMessage()));
                views.setOnClickPendingIntent(R.id.view, AbstractAdRequestBuilder.createFixWidgetsIntent(context, id));
            }
            if (views != null) {
                manager.updateAppWidget(id, views);
            }
        }
    }

    /** The settings saved by WidgetConfigurationActivity, with their renderer; null when none. */
    private static WidgetParams load(Context context, int id) throws Exception {
        SharedPreferences prefs = context.getSharedPreferences("mmpk_widget", Context.MODE_PRIVATE);
        String cityKey = StringUtils.keyFor(id, "CFG_WIDGET_CITY_ID");
        if (!prefs.contains(cityKey)) {
            return null;
        }
        WidgetParams params = new WidgetParams();
        params.appWidgetId = id;
        params.cityId = prefs.getInt(cityKey, -1);
        params.dataSource = prefs.getString("CFG_WIDGET_FAV_NAME" + id, null);
        params.useSimilarMode = prefs.getBoolean("CFG_WIDGET_GROUP_LINES" + id, false);
        params.renderer = WidgetUpdateService.buildWidgetContent(params.cityId, params.dataSource, context);
        if (params.renderer == null) {
            throw new DataException(context.getString(R.string.noFavElemFound, params.dataSource));
        }
        return params;
    }

    /**
     * Drops the city's timetable and the widgets showing it, then redraws all widgets; -1 drops
     * every city.
     */
    public synchronized void reloadCity(Context context, int cityId) {
        Iterator<WidgetParams> it = cache.values().iterator();
        while (it.hasNext()) {
            WidgetParams params = it.next();
            if (cityId == -1 || params.cityId == cityId) {
                it.remove();
            }
        }
        if (cityId == -1) {
            sharedCache.clear();
        } else {
            sharedCache.remove(cityId);
        }
        update(new Date(), true, context);
    }
}
