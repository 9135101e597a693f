package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.loader.TimetableStore;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.utils.workmanager.ScheduleUpdateWorker;
import prefs.AppPreferences;

/** Switch the active city; the timetable settings and the background update job. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PreferencesScheduleActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void changeCityFromTheStartMenuRestartsIntoTheChosenCity() throws Exception {
        AppDriver.installCity();
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent(app, StartActivity.class).putExtra("PARAM_CITY_ID", 32)).setup().get();
        shadowOf(app).clearNextStartedActivities();

        shadowOf(start).clickMenuItem(R.id.changeCity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.shows(start), AppDriver.shows(start).contains("Elbląg"));
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        cities.performItemClick(cities.getChildAt(0), 0, 0);

        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        assertEquals(32, splash.getIntExtra("PARAM_CHANGE_CITY_ID", -1));
        assertEquals("City changed to Elbląg", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsShowTheTimetableAndTheBackgroundJobInstallsAnUpdate() throws Exception {
        AppDriver.installCity();
        PreferencesScheduleActivity screen = Robolectric.buildActivity(PreferencesScheduleActivity.class).setup().get();
        assertEquals("Elbląg S3 2025.01.06", screen.findPreference("current_schedule").getSummary().toString());

        screen.getListView().performItemClick(null, 4, 4);     // "Check for updates at start" off
        assertFalse(AppPreferences.getPreferences(app).getBoolean("CFG_CHECK_FOR_UPDATE_ON_STARTUP", true));
        assertFalse(screen.findPreference("CFG_AUTO_UPDATE_ON_STARTUP").isEnabled());

        File dbi = new File(TimetableStore.cityDir(app, 32), "DBI.dat");
        Files.writeString(dbi.toPath(), "7;2");                 // the installed timetable is older
        ListenableWorker.Result result = new ScheduleUpdateWorker(app, new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run,
                null, null, null, null)).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        assertEquals("7;3", Files.readString(dbi.toPath()).trim());

        choose(screen, 7, 2);                                   // "Update all cities"
        choose(screen, 8, 1);                                   // "Unmetered network only"
        WorkManagerImpl work = WorkManagerImpl.getInstance(app);
        WorkInfo job = work.getWorkInfosForUniqueWork(ScheduleUpdateWorker.WORK_NAME).get().get(0);
        assertEquals(NetworkType.UNMETERED, CompletableFuture.supplyAsync(() -> work.getWorkDatabase().workSpecDao()
                .getWorkSpec(job.getId().toString()).constraints.getRequiredNetworkType()).get());
    }

    private static void choose(PreferencesScheduleActivity screen, int setting, int entry) {
        screen.getListView().performItemClick(null, setting, setting);
        ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        entries.performItemClick(null, entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
