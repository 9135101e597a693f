/*
 * Keeps home-screen widgets filled with timetable content for saved favorites. Start intents go
 * through queueIntent into a single pending slot, and one background daemon thread takes each one
 * in turn. A fix request clears every cache and schedules a repeating alarm. A city-reload request
 * drops that city's cached settings and data, then forces a redraw. Any other wake redraws every
 * widget. Per-widget settings are read lazily from the "mmpk_widget" preferences into
 * widgetSettings, and city data is cached in the static cityCache. Finished RemoteViews are handed
 * to AppWidgetManager through a Handler on the thread that created the service.
 */
package pl.solroren.mobilempk.ui.widget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import pl.solroren.mobilempk.R;
import app.cache.CacheStore;
import app.loader.TimetableStore;
import app.loader2.LoaderDialogHolder;
import app.route.HitTestHelper;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.DataException;
import app.widget.ListWidgetRenderer;
import app.widget.WidgetParams;
import app.widget.WidgetUpdater;
import com.google.android.play.core.appupdate.b_2;
import compose.support.AbstractAdRequestBuilder;
import favorites.AddConnectionCommand;
import favorites.FavoriteElement;
import favorites.FavoriteItem;
import favorites.RouteItem;
import favorites.TripItem;
import pl.solroren.mobilempk.ui.SplashScreen;

public class WidgetUpdateService extends Service {

    /**
     * Settings keyed by appWidgetId, each holding its built renderer; entries are dropped on a
     * forced update, a city reload or a fix, and are then rebuilt from preferences.
     */
    private Map<Integer, WidgetParams> widgetSettings = new ConcurrentHashMap<Integer, WidgetParams>();

    /**
     * Created while the service is constructed, so it posts to that thread's looper; updateWidget
     * uses it to push views from the worker thread.
     */
    private final Handler handler = new Handler();
    private final Object lock = new Object();
    /**
     * Cleared only by onDestroy; the worker loop checks it before each pass.
     */
    private boolean running = true;
    /**
     * Static alias of WidgetUpdater.sharedCache, so removing or clearing entries here also affects
     * that cache; keyed by city id.
     */
    private static Map<Integer, TimetableStore> cityCache = WidgetUpdater.sharedCache;
    /** The provider classes that the start intents named; their widgets are the ones drawn here. */
    private final Set<String> providerClasses = new CopyOnWriteArraySet<String>();

    /**
     * Single-slot queue: a newer intent replaces one the worker has not taken yet, and null means
     * a plain, unforced update.
     */
    private Intent pendingIntent;
    /**
     * Minute of the day of the last pass that was not skipped, as hour * 60 + minute.
     */
    private int lastUpdateMinute;


    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service runs only through start requests.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Legacy entry point; like onStartCommand, it just hands the intent to the worker.
        queueIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        queueIntent(intent);
        // Sticky restarts can deliver a null intent, which queueIntent accepts and the loop treats
        // as a plain update.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One worker per service instance, so passes never overlap.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    while (running) {
                        final Intent pendingIntent;
                        // Taking and clearing the slot under the lock means an intent that arrives
                        // during the pass stays for the next one.
                        synchronized (lock) {
                            pendingIntent = WidgetUpdateService.this.pendingIntent;
                            WidgetUpdateService.this.pendingIntent = null;
                        }
                        AppLog.getInstance().logInfo("LOOP WidgetUpdateService", false);

                        // Checks run in order, so an intent with both the fix flag and a city id
                        // only runs the fix.
                        if (pendingIntent != null && pendingIntent.getBooleanExtra("PARAM_FIX_WIDGETS", false)) {
                            fixWidgets();
                        } else if (pendingIntent != null && pendingIntent.getIntExtra("PARAM_RELOAD_CITY_DATA", -1) != -1) {
                            reloadCityData(pendingIntent.getIntExtra("PARAM_RELOAD_CITY_DATA", -1));
                        } else {
                            // With no intent (a bare wake), the update is unforced and is skipped
                            // if a pass already ran in this minute.
                            updateAllWidgets(new Date(), pendingIntent != null && pendingIntent.getBooleanExtra("PARAM_FORCE_UPDATE", false));
                        }

                        try {
                            synchronized (lock) {
                                // An intent queued while this pass ran has already notified: take it now.
                                if (WidgetUpdateService.this.pendingIntent == null) {
                                    // wait releases the lock until queueIntent or onDestroy calls
                                    // notifyAll.
                                    lock.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                            AppLog.getInstance().logWarningThrowable(e);
                            // An interrupt ends the worker for good.
                            return;
                        }
                    }
                } catch (Throwable e) {
                    // Any other throwable from a pass also ends the loop, so no more passes run in
                    // this service instance.
                    AppLog.getInstance().logThrowable(e);
                } finally {
                    AppLog.getInstance().logInfo("Wyłączono Watek WidgetUpdateService !!!!!!!!!!!!!!", false);
                }
            }
        });
        // Daemon, so this thread alone does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (lock) {
            // Setting the flag and notifying under the lock wakes a waiting worker so it exits; a
            // pass already running finishes first.
            running = false;
            lock.notifyAll();
        }
        AppLog.getInstance().logInfo("Wyłączono WidgetUpdateService", false);
    }

    private void queueIntent(Intent intent) {
        AppLog.getInstance().logInfo("WidgetUpdateService.start", false);
        // Only intents carrying this extra add a provider; the set never shrinks, and
        // updateAllWidgets draws widgets of recorded providers only.
        if (intent != null && intent.hasExtra("PARAM_WIDGET_PROVIDER_CLASS")) {
            providerClasses.add(intent.getStringExtra("PARAM_WIDGET_PROVIDER_CLASS"));
        }
        synchronized (lock) {
            pendingIntent = intent;
            lock.notifyAll();
        }
    }

    /**
     * Returns the cached entry, else builds one from preferences; returns null when no city was
     * saved for this widget, meaning it is unconfigured.
     */
    private WidgetParams loadSettings(int widgetId) throws IOException, DataException {
        WidgetParams s = widgetSettings.get(widgetId);
        if (s == null) {
            SharedPreferences prefs = getSharedPreferences("mmpk_widget", MODE_PRIVATE);
            if (prefs.contains("CFG_WIDGET_CITY_ID" + widgetId)) {
                s = new WidgetParams();
                s.appWidgetId = widgetId;
                s.cityId = prefs.getInt("CFG_WIDGET_CITY_ID" + widgetId, 1);
                s.dataSource = prefs.getString("CFG_WIDGET_FAV_NAME" + widgetId, null);
                s.useSimilarMode = prefs.getBoolean("CFG_WIDGET_GROUP_LINES" + widgetId, false);

                // A missing favorite becomes a DataException, which updateWidget shows as the
                // widget text; nothing is cached, so the next pass tries again.
                s.renderer = buildWidgetContent(s.cityId, s.dataSource, this);
                if (s.renderer == null) {
                    throw new DataException(getString(R.string.noFavElemFound, s.dataSource));
                }
                widgetSettings.put(widgetId, s);
            }
        }
        return s;
    }

    /**
     * Returns content for the first favorite whose name equals favName. A stop whose name does
     * not resolve falls through to the remaining elements. Returns null when nothing matches.
     */
    public static AbstractAdRequestBuilder buildWidgetContent(int cityId, String favName, Context cx) throws IOException {
        // Throws IllegalStateException when the city is not installed or fails to load.
        TimetableStore cd = getCityData(cityId, cx);

        CacheStore scanner = new CacheStore(cd.dataSource, cd, TimetableStore.getSettingsDir(TimetableStore.getRootDir(cx), cityId),
                cd.getHeader().fullVersion);
        // Loads the saved favorites so their list can be scanned by name.
        scanner.load();

        for (Object o : (List<?>) scanner.actionListeners) {
            FavoriteItem re = (FavoriteItem) o;
            if (favName.equals(re.getName())) {
                if (re instanceof TripItem) {
                    TripItem se = (TripItem) re;
                    return new ListWidgetRenderer(HitTestHelper.fromBusStop(se.busStopId, se.tableId, cd.cityRouter, cd.dataSource, cd, scanner), cd, cx.getPackageName());
                } else if (re instanceof FavoriteElement) {
                    return new ListWidgetRenderer(HitTestHelper.fromFavorite((FavoriteElement) re, cd), cd, cx.getPackageName());
                } else if (re instanceof AddConnectionCommand) {
                    // A saved connection is drawn as the list of its next rides.
                    ListWidgetRenderer rr = new ListWidgetRenderer();
                    rr.query = ((AddConnectionCommand) re).connection;
                    rr.routeSource = cd;
                    rr.packageName = cx.getPackageName();
                    return rr;
                } else if (re instanceof RouteItem) {
                    // The item's name is looked up as a stop name with -1 as the default; on -1
                    // the loop goes on to later entries of the same name.
                    int sid = cd.dataSource.get(re.getName(), -1);
                    if (sid != -1) {
                        return new ListWidgetRenderer(HitTestHelper.fromBusStop(sid, -1, cd.cityRouter, cd.dataSource, cd, scanner), cd, cx.getPackageName());
                    }
                }
            }
        }

        return null;
    }

    public static boolean hasWidgets(Context context) {
        // Counts only WidgetProvider widgets, unlike hasActiveWidgets.
        ComponentName thisWidget = new ComponentName(context, WidgetProvider.class);

        int[] allWidgetIds2 = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);
        boolean res = allWidgetIds2.length > 0;
        AppLog.getInstance().logInfo("hasWidgets: " + res, false);
        return res;
    }

    /** Whether a widget of the providers that start this service (2x1, 2x2, 2x4) is placed. */
    public static boolean hasActiveWidgets(Context context) {
        for (Class<?> provider : new Class<?>[] {Widget2x1Provider.class, Widget2x2Provider.class, Widget2x4Provider.class}) {
            if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider)).length > 0) {
                return true;
            }
        }
        return false;
    }

    public static void reloadCity(Activity a, int cityId) {
        // The intent carries no provider class, so the redraw covers only the providers already
        // recorded by earlier starts.
        if (hasWidgets(a) || hasActiveWidgets(a)) {
            Intent i = new Intent(a, WidgetUpdateService.class);
            i.putExtra("PARAM_RELOAD_CITY_DATA", cityId);
            a.startService(i);
        }
    }

    /**
     * Static synchronized, so concurrent callers never load the same city twice; a loaded store
     * stays cached until a reload or fix removes it.
     */
    public static synchronized TimetableStore getCityData(int cityId, Context cx) {
        TimetableStore cityData = cityCache.get(cityId);
        if (cityData == null) {
            File pd = TimetableStore.getRootDir(cx);

            File cd = new File(pd, Integer.toString(cityId));
            File cid = TimetableStore.getSettingsDir(pd, cityId);
            // The city's data folder is root/<cityId>, for example root/3 for city 3.
            if (!cd.exists()) {
                throw new IllegalStateException("Brak zainstalowanego miasta " + City.findCity(cx, cityId).name);
            }
            try {
                LoaderDialogHolder cfr = new LoaderDialogHolder(cd);
                cityData = new TimetableStore(cd, cid, City.findCity(cx, cityId), cfr, b_2.x(cx, AppUtils.getReleaseCode()));
                cityCache.put(cityId, cityData);
            } catch (Throwable e) {
                // Any loading failure is rethrown unchecked, which updateWidget reports on the
                // widget.
                throw new IllegalStateException(e);
            }
        }
        return cityData;
    }

    private synchronized void reloadCityData(int cityId) {
        AppLog.getInstance().logInfo("updateCityData " + cityId, false);
        // Removes only matching widgets: with widget 5 on city 1 and widget 7 on city 2, reloading
        // city 1 drops widget 5 only.
        Iterator<Map.Entry<Integer, WidgetParams>> it = widgetSettings.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().cityId == cityId) {
                it.remove();
            }
        }
        // The city is dropped from the cache too, so getCityData reads it from disk again during
        // the forced update.
        cityCache.remove(cityId);
        updateAllWidgets(new Date(), true);
    }

    private synchronized void fixWidgets() {
        AppLog.getInstance().logInfo("fixWidgets", false);
        widgetSettings.clear();
        cityCache.clear();
        // Everything was cleared, so the forced draw in scheduleAlarm rebuilds all settings and
        // city data.
        scheduleAlarm("pl.solroren.mobilempk.ui.widget.WidgetProvider.CLOCK_WIDGET_UPDATE");
    }

    private synchronized void scheduleAlarm(String action) {
        // Does nothing unless a WidgetProvider widget exists, so no alarm is set otherwise.
        if (hasWidgets(this)) {
            updateAllWidgets(new Date(), true);

            AlarmManager mgr = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            calendar.add(Calendar.SECOND, 1);

            // RTC does not wake the device. The first alarm fires one second from now and then
            // repeats every 60000 ms, or 5000 ms in a debuggable build. A fixed request code with
            // the same action yields the same PendingIntent, so scheduling again replaces the
            // earlier alarm.
            mgr.setRepeating(AlarmManager.RTC,
                    calendar.getTimeInMillis(),
                    (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) == 0 ? 60000 : 5000,
                    PendingIntent.getBroadcast(this, 0, new Intent(action),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }

    private synchronized void updateAllWidgets(Date now, boolean force) {
        // Skips the whole pass when the data store is not ready.
        if (TimetableStore.getDataStore(this) == null) {
            AppLog.getInstance().logWarning("Pamiec niegotowa");
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(now);

        // Minute of the day, for example 14:05 gives 14 * 60 + 5 = 845.
        int nowFilter = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);

        // An unforced call within the same minute as the last pass is ignored, which limits
        // redraws to about one per minute.
        if (!force && nowFilter == lastUpdateMinute) {
            AppLog.getInstance().logInfo("WidgetUpdateService.updateAllWidgets: Zignorowano update", false);
            return;
        }
        lastUpdateMinute = nowFilter;


        for (String providerClass : providerClasses) {
            // Provider names are class-name strings inside this package.
            ComponentName thisWidget = new ComponentName(getPackageName(), providerClass);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            int[] allWidgetIds2 = appWidgetManager.getAppWidgetIds(thisWidget);
            for (int widgetId : allWidgetIds2) {
                updateWidget(appWidgetManager, widgetId, now, force);
            }
        }
    }

    private void updateWidget(final AppWidgetManager appWidgetManager, final int widgetId, Date now, boolean force) {
        RemoteViews updateViews = null;
        try {
            // Removing the entry makes loadSettings rebuild it, with a fresh renderer, from
            // preferences.
            if (force) {
                // A forced update follows a (re)configuration: read the widget's saved choice again.
                widgetSettings.remove(widgetId);
            }
            WidgetParams settings = loadSettings(widgetId);
            // Unconfigured widgets get no views and are left as they are.
            if (settings != null) {
                // When b_2.x returns false, the widget shows a fixed info text instead, and
                // tapping it opens SplashScreen with PARAM_SHOW_FEATURES_COMPARE.
                if (b_2.x(this, AppUtils.getReleaseCode())) {
                    // If the renderer reports nothing new and the update is unforced, updateViews
                    // stays null and nothing is sent.
                    if (force || settings.renderer.needsUpdate(now)) {
                        updateViews = settings.renderer.buildRemoteViews(settings, now, this);
                        Intent i = new Intent(this, SplashScreen.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.putExtra("PARAM_CHANGE_CITY_ID", settings.cityId);
                        i.putExtra("PARAM_FAV_ELEM_NAME", settings.dataSource);
                        // Using widgetId as the request code gives each widget its own
                        // PendingIntent; extras do not tell pending intents apart, so a shared
                        // code would let FLAG_UPDATE_CURRENT overwrite one widget's city and
                        // favorite with another's.
                        updateViews.setOnClickPendingIntent(R.id.view, PendingIntent.getActivity(this, widgetId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    }
                } else {
                    updateViews = new RemoteViews(getPackageName(), R.layout.widget_layout_info);
                    updateViews.setTextViewText(R.id.info, "Widgety są dostępne tylko w wersji Pro");

                    Intent i = new Intent(this, SplashScreen.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("PARAM_SHOW_FEATURES_COMPARE", true);
                    updateViews.setOnClickPendingIntent(R.id.view, PendingIntent.getActivity(this, widgetId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                }
            }
        } catch (DataException e) {
            // Expected data problems are shown as their message and are not logged.
            updateViews = new RemoteViews(getPackageName(), R.layout.widget_layout_info);
            updateViews.setTextViewText(R.id.info, e.getMessage());
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
            updateViews = new RemoteViews(getPackageName(), R.layout.widget_layout_info);
            // A null or blank message falls back to the fixed help text.
            if (e.getMessage() != null && e.getMessage().trim().length() != 0) {
                updateViews.setTextViewText(R.id.info, e.getMessage());
            } else {
                updateViews.setTextViewText(R.id.info, "Błąd obsługi widgetu. " +
                        "Proszę spróbować usunąć i ponownie oddać widget. " +
                        "Jeśli problem będzie się powtarzał proszę zgłosić błąd na stronie www.transit-help.example");
            }
        } finally {
            // The push runs on the handler's thread; passes with nothing to show post nothing.
            if (updateViews != null) {
                final RemoteViews finalUpdateViews = updateViews;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Instruct the widget manager to update the widget
                        appWidgetManager.updateAppWidget(widgetId, finalUpdateViews);
                    }
                });
            }
        }
    }
}
