package pl.solroren.mobilempk.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import app.loader.TimetableStore;
import app.server.ServerClient;
import app.util.AppLog;
import app.util.City;
import model.CityEntry;
import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;
import prefs.AppPreferences;

/**
 * Background timetable update (CFG_AUTO_UPDATE_ON_BACKGROUND): once a day, on the network type
 * the user allowed, installs a newer timetable of the last city or of every installed city.
 */
public final class ScheduleUpdateWorker extends Worker {
    public static final String WORK_NAME = "ScheduleUpdateWorker";

    public ScheduleUpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * mode is DO_NOT_UPDATE, UPDATE_LAST_CITY or UPDATE_ALL_CITIES; networkType is NO_ROAMING,
     * UNMETERED or CONNECTED.
     */
    public static void schedule(Context context, String mode, String networkType) {
        WorkManager workManager = WorkManager.getInstance(context);
        if ("DO_NOT_UPDATE".equals(mode)) {
            workManager.cancelUniqueWork(WORK_NAME);
            return;
        }
        NetworkType type = "UNMETERED".equals(networkType) ? NetworkType.UNMETERED
                : "CONNECTED".equals(networkType) ? NetworkType.CONNECTED : NetworkType.NOT_ROAMING;
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ScheduleUpdateWorker.class, 24, TimeUnit.HOURS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(type).build())
                .build();
        workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /** Whether the background update covers the given city. */
    public static boolean isScheduled(Context context, int cityId) {
        String mode = AppPreferences.getPreferences(context).getString("CFG_AUTO_UPDATE_ON_BACKGROUND", "UPDATE_LAST_CITY");
        if ("UPDATE_ALL_CITIES".equals(mode)) {
            return true;
        }
        City last = TimetableStore.loadLastActiveCity(context);
        return "UPDATE_LAST_CITY".equals(mode) && last != null && last.cityId == cityId;
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        try {
            ServerClient client = new ServerClient();
            for (Object entry : TimetableStore.loadAllCities(context)) {
                CityEntry local = (CityEntry) entry;
                int cityId = local.city.cityId;
                if (!isScheduled(context, cityId)) {
                    continue;
                }
                var update = client.fetchUpdate(cityId, local.dbVersion, context);
                if (update.version > local.dbVersion) {
                    CityUpdateActivity.installPartialUpdate(update, TimetableStore.getRootDir(context), value -> { }, context);
                    WidgetProvider.sendReloadBroadcast(context, cityId);
                }
            }
            return Result.success();
        } catch (Throwable t) {
            AppLog.getInstance().logThrowable(t);
            return Result.retry();
        }
    }
}
