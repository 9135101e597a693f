/*
 * Holds the timetable state of the one active city: preference wrappers, the timetable store, its
 * cache, the real-time notifier and the recently used stop and line lists. getInstance builds the
 * shared instance lazily from the last active city, or from the first city directory, after
 * checking that its header can be read. initFromActivity replaces the instance directly, and
 * release drops it. The constructor records the city as last active, rejects timetable formats
 * below 8, and then builds the store, the cache and the notifier in that order. The accessors wait
 * for the initialized flag before they read the store.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import checks.Asserts;

import app.cache.CacheStore;
import app.callbacks.MultiHolder;
import app.loader.TimeTableNotifier;
import app.loader.TimetableStore;
import app.loader2.LoaderDialogHolder;

import com.google.android.gms.internal.ads.d2_2;
import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.play.core.appupdate.b_2;

import model.DataSource;
import prefs.AppPreferences;
import model.CityEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Globalny kontener (singleton), który gromadzi logikę rozkładową aktywnego miasta.
 */
public final class CityRelease {

    /**
     * Static, and overwritten with the device id by each construction.
     */
    public static String dataPath;
    public CacheStore loader;
    public TimetableStore release;
    public final City city;
    /**
     * Set in the constructor's inner finally, whether or not the steps before it succeed.
     * waitUntilReady polls it.
     */
    public boolean initialized;

    /**
     * Null until getInstance or initFromActivity assigns it. release clears it, so the next
     * getInstance call builds a new one.
     */
    public static CityRelease instance;
    public final MultiHolder settings;
    public MultiHolder globalSettings;
    public MultiHolder globalPrefs;
    /**
     * Created with the city id string. It holds the last-used stop and line lists.
     */
    public final MultiHolder cityPrefs;

    public final SnapshotStateList snapshotList = new SnapshotStateList();
    /**
     * Cached after the first read from cityPrefs. Trimming can turn it into a subList view.
     */
    public List busStops;
    public List lines;
    public final File cityDir;

    public LoaderDialogHolder source;
    public TimeTableNotifier realTime;

    /**
     * Clears both static references so the next getInstance call rebuilds the instance. Anything
     * thrown by the garbage collection request is only logged.
     */
    public static void release() {
        b_2.c = null;
        instance = null;
        try {
            System.gc();
        } catch (Throwable th) {
            AppLog.getInstance().logThrowable(th);
        }
    }

    /**
     * With a null context, throwState throws IllegalStateException. With a non-null context, the
     * missing instance is logged and then built.
     */
    public static CityRelease getInstance(Context context) {
        AppLog.getInstance();

        if (instance == null) {

            if (context == null) {
                UtilFunctions.throwState("Proba utworzenia SystemRelease z context = null");
                return null;
            } else {
                AppLog.getInstance().logIllegalState("SystemRelease not initialized " + AppUtils.getSimpleClassName(context));
            }

            City lastActiveCity = TimetableStore.loadLastActiveCity(context);
            if (lastActiveCity == null) {
                // Falls back to the first city directory when no last active city is stored. With
                // no directories, it throws IllegalStateException.
                var cities = TimetableStore.listCityDirs(context);
                if (!cities.isEmpty()) {
                    lastActiveCity = (City) cities.get(0);
                } else {
                    UtilFunctions.throwState("SystemRelease not initialized");
                    return null;
                }
            }

            // A header that cannot be read leaves instance null, so each later call retries the
            // whole lookup.
            if (!verifyCity(context, lastActiveCity)) {
                File dirX = new File(TimetableStore.getRootDir(context), Integer.toString(lastActiveCity.cityId));
                String msg = dirX.getAbsolutePath();
                Asserts.logMissing(msg, "Brak ostatnio używanego miasta ");
                return null;
            }

            try {
                // The application context is stored rather than the caller's context. Any
                // construction failure is logged and gives null.
                instance = new CityRelease(context.getApplicationContext(), lastActiveCity);
            } catch (Throwable th) {
                AppLog.getInstance().logThrowable(th);
                return null;
            }
        }

        return instance;
    }

    /**
     * A missing or empty setting is replaced by the default cache folder, and that folder is saved
     * so later calls return the same folder.
     */
    public static File getMapDataFolder(Context context) {
        String folder = AppPreferences.getPreferences(context).getString("CFG_MAP_DATA_FOLDER", null);
        if (folder == null || folder.length() == 0) {
            folder = AppUtils.getMapCacheDir(context);
            AppPreferences.getPreferences(context).edit().putString("CFG_MAP_DATA_FOLDER", folder).apply();
        }

        return new File(folder);
    }

    /**
     * Replaces any existing instance unconditionally. Callers whose class name contains "widget"
     * are reported but still proceed.
     */
    public static void initFromActivity(City city, Activity activity) {
        if (activity.getClass().getName().toLowerCase().contains("widget")) {
            AppLog.getInstance().reportError("SystemRelease zainicjowany przez inna klase: " + activity.getClass().getName());
        }
        instance = new CityRelease(activity.getApplicationContext(), city);
    }

    /**
     * Reads the header from rootDir/<cityId>. Any Throwable counts as failure.
     */
    public static boolean verifyCity(Context context, City city) {
        File rootDir = TimetableStore.getRootDir(context);
        try {
            TimetableStore.readHeader(new File(rootDir, Integer.toString(city.cityId)), city);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Everything is inside one try, so a checked exception from any step is thrown through rethrow
     * unchanged without a throws clause.
     */
    public CityRelease(Context context, City city) {
        try {
            AppLog.getInstance();
            AppLog.getInstance();
            AppLog.getInstance();

            MultiHolder sharedHolder = MultiHolder.getInstance();
            // Clears both slots of the shared holder before this city's state is built.
            sharedHolder.first = null;
            sharedHolder.second = null;
            dataPath = AppUtils.getDeviceId(context);

            this.city = city;

            // Wraps the current default handler, keeping it as the delegate. An existing wrapper
            // is not wrapped again. Failures here are logged and do not stop construction.
            try {
                Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
                if (!(currentHandler instanceof LoggingExceptionHandler)) {
                    LoggingExceptionHandler loggingHandler = new LoggingExceptionHandler();
                    loggingHandler.defaultHandler = currentHandler;
                    Thread.setDefaultUncaughtExceptionHandler(loggingHandler);
                }
            } catch (Throwable th) {
                AppLog.getInstance().logThrowable(th);
            }

            SharedPreferences perf = AppPreferences.getPreferences(context);
            settings = new MultiHolder(perf, null);
            // The city is stored as last active before the format check, so a city later rejected
            // for its format is still recorded.
            settings.putIntegerValue("CFG_LAST_CITY_ACTIVE", city.cityId);

            String cityId = Integer.toString(city.cityId);
            SharedPreferences cityPref = AppPreferences.getPreferences(context);
            cityPrefs = new MultiHolder(cityPref, cityId);

            File releaseRoot = TimetableStore.getRootDir(context);
            cityDir = TimetableStore.cityDir(context, city.cityId);
            File settingsDir = TimetableStore.getSettingsDir(releaseRoot, city.cityId);

            // For formats below 8 the constructor throws, so no uninitialized instance is kept.
            if (TimetableStore.readHeader(cityDir, null).schemaVersion < 8) {
                AppLog.getInstance().logWarning("Niewystarczajaca wersja formatu rozkladu");
                UtilFunctions.throwState("Niewystarczajaca wersja formatu rozkladu");
                return;
            }

            d2_2 duration = new d2_2();
            try {
                try {
                    AppLog.getInstance();
                    globalPrefs = new MultiHolder(AppPreferences.getPreferences(context), null);
                    globalSettings = MultiHolder.getDefaultConfig(context);
                    source = new LoaderDialogHolder(cityDir);

                    boolean enableRouteResources = b_2.x(context, AppUtils.getReleaseCode());
                    release = new TimetableStore(cityDir, settingsDir, city, source, enableRouteResources);

                    // Needs release first, for its data source and its header's full version. load
                    // runs on the constructing thread.
                    loader = new CacheStore(release.dataSource, release, settingsDir, release.getHeader().fullVersion);
                    loader.load();

                    int reloadSeconds = release.getHeader().reloadInterval;
                    // Real-time data is on only when the header supports it and
                    // CFG_ENABLE_REAL_TIME_DATA is not false; the setting defaults to true.
                    boolean realTimeData = release.getHeader().realTimeSupported && settings.getBooleanValue("CFG_ENABLE_REAL_TIME_DATA", true);
                    realTime = new TimeTableNotifier(reloadSeconds, context, city, realTimeData);
                } finally {
                    AppLog.getInstance();
                    duration.a();
                    initialized = true;
                }

                AppLog.getInstance();
                // Runs after initialized is set. It prepares the data source and then the map
                // folder lookup runs, which may also save the default folder setting.
                release.dataSource.prepare();
                File f_map = getMapDataFolder(context);
            } finally {
                AppLog.getInstance();
                duration.a();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Moves the name to the end of the cached list, which is changed in place. Example: with max
     * 3, [A,B,C] marked B gives [A,C,B], and then marking D gives [A,C,B,D], which drops A to
     * [C,B,D]. The list is saved joined with semicolons.
     */
    public final void markBusStopUsed(String stopName) {
        List temp = getLastUsedBusStops();

        temp.remove(stopName);
        temp.add(stopName);

        int maxSize = settings.getIntValueOrDefault(10, "CFG_MAX_LAST_USED_BUS_STOPS");

        if (temp.size() > maxSize) {
            temp.remove(0);
        }

        String stops = AppUtils.joinWithSemicolon(temp);
        cityPrefs.putStringValue("CFG_LAST_USED_BUS_STOPS", stops);
    }

    /**
     * Returns true when the name was not in the list before. Otherwise it follows the same
     * move-to-end and trim steps as markBusStopUsed.
     */
    public final boolean markLineUsed(String lineName) {
        List temp = getLastUsedLines();

        boolean result = temp.remove(lineName);
        temp.add(lineName);

        int maxSize = settings.getIntValueOrDefault(10, "CFG_MAX_LAST_USED_LINES");

        if (temp.size() > maxSize) {
            temp.remove(0);
        }

        String lines = AppUtils.joinWithSemicolon(temp);
        cityPrefs.putStringValue("CFG_LAST_USED_LINES", lines);

        return !result;
    }

    /**
     * Reads the preference only while the cache is null. Later calls reuse the cached list, so
     * changes written to CFG_LAST_USED_BUS_STOPS by other means are not seen.
     */
    public final List getLastUsedBusStops() {
        if (busStops == null) {
            String stops = cityPrefs.getStringValue("CFG_LAST_USED_BUS_STOPS");
            String[] array = stops == null ? null : stops.split(";");

            if (array == null) {
                busStops = new ArrayList();
            } else {
                busStops = new ArrayList<>(Arrays.asList(array));
            }
        }

        int maxSize = settings.getIntValueOrDefault(10, "CFG_MAX_LAST_USED_BUS_STOPS");

        // Keeps the last maxSize entries, which are the newest ones because new names are
        // appended. subList is a view over the previous list. Math.max keeps a negative limit from
        // throwing.
        if (busStops.size() > maxSize) {
            busStops = busStops.subList(busStops.size() - Math.max(maxSize, 0), busStops.size());
        }

        return busStops;
    }

    /**
     * Same caching as for bus stops, under CFG_LAST_USED_LINES.
     */
    public final List getLastUsedLines() {
        if (lines == null) {
            String stops = cityPrefs.getStringValue("CFG_LAST_USED_LINES");
            String[] array = stops == null ? null : stops.split(";");

            if (array == null) {
                lines = new ArrayList<>();
            } else {
                lines = new ArrayList<>(Arrays.asList(array));
            }
        }

        int maxSize = settings.getIntValueOrDefault(10, "CFG_MAX_LAST_USED_LINES");

        // Same trimming as for bus stops: the newest entries are kept, and the result is a view.
        if (lines.size() > maxSize) {
            lines = lines.subList(lines.size() - Math.max(maxSize, 0), lines.size());
        }

        return lines;
    }

    public final void removeLastUsedLine(String lineName) {
        List lines = getLastUsedLines();

        // Removes one occurrence per pass and stops after 10 passes or at the first failed remove.
        // A name listed twice is removed in two passes, and the third pass ends the loop.
        for (int i1 = 0; i1 < 10 && lines.remove(lineName); i1++) ;

        String actualCsList = AppUtils.joinWithSemicolon(lines);
        cityPrefs.putStringValue("CFG_LAST_USED_LINES", actualCsList);
    }

    /**
     * Polls every 500 ms. The counter reaches 121 after 121 sleeps, about 60.5 seconds, and the
     * next check throws IllegalStateException. An interrupt makes it return at once, possibly with
     * the flag still false.
     */
    public final void waitUntilReady() {
        int attempts = 0;
        while (!initialized) {
            if (attempts > 120) {
                UtilFunctions.throwState("Resource timeout");
                return;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            AppLog.getInstance();
            attempts++;
        }
    }

    public final DataSource getNetwork() {
        waitUntilReady();
        return release.dataSource;
    }

    /**
     * Returns null only for an UncheckedIOException. The timeout from waitUntilReady is not
     * caught.
     */
    public final CityEntry getTimetable() {
        try {
            waitUntilReady();
            return release.getHeader();
        } catch (java.io.UncheckedIOException ie) {
            return null;
        }
    }

    public final StopCoordinates getResources() {
        waitUntilReady();
        return release.routeCache;
    }

    // Rzuca wyjątek bez deklarowania go w sygnaturze.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thr) throws T {
        throw (T) thr;
    }

}
