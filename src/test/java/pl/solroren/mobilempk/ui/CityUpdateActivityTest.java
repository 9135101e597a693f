package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.loader.TimetableStore;
import app.server.ServerClient;
import app.util.AppUtils;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import prefs.AppPreferences;

/** Download a city, and check for and install timetable updates. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CityUpdateActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int installedVersion() {
        return TimetableStore.readHeader(TimetableStore.cityDir(app, 32), null).dbVersion;
    }

    @Test
    public void downloadsTheChosenCityAndRestartsIntoIt() throws Exception {
        AppDriver.server();
        Intent intent = new Intent(app, CityUpdateActivity.class).putExtra("PARAM_FIRST_DOWNLOAD", true);
        CityUpdateActivity screen = Robolectric.buildActivity(CityUpdateActivity.class, intent).setup().get();
        assertTrue(AppDriver.settle(() -> screen.getExpandableAdapter() != null, 20000));
        ExpandableListView list = screen.getExpandableListView();
        list.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.shows(screen), AppDriver.shows(screen).contains("Elbląg"));

        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent[] next = new Intent[1];          // past the location permission request
        assertTrue(AppDriver.settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null, 20000));

        assertEquals(SplashScreen.class.getName(), next[0].getComponent().getClassName());
        assertEquals(32, next[0].getIntExtra("PARAM_CHANGE_CITY_ID", -1));
        assertEquals(3, installedVersion());
    }

    @Test
    public void checkUpdateFromTheStartMenuInstallsTheNewerTimetable() throws Exception {
        AppDriver.installCity();
        Files.writeString(new File(TimetableStore.cityDir(app, 32), "DBI.dat").toPath(), "7;2");
        // No check of its own at start (the last one was just now), nor in the background.
        AppPreferences.getPreferences(app).edit().putBoolean("CFG_CHECK_FOR_UPDATE_ON_STARTUP", false)
                .putString("CFG_AUTO_UPDATE_ON_BACKGROUND", "DO_NOT_UPDATE").commit();
        AppUtils.storeCurrentTime(app, "CFG_LAST_UPDATE_CHECK_DATE");
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                new Intent(app, StartActivity.class).putExtra("PARAM_CITY_ID", 32)).setup().get();

        shadowOf(start).clickMenuItem(R.id.checkUpdate);
        assertTrue(AppDriver.settle(() -> AppDriver.shows(start).contains("New timetable"), 20000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CityUpdateActivity updates = (CityUpdateActivity) AppDriver.next();
        assertTrue(AppDriver.settle(() -> updates.getExpandableAdapter() != null, 20000));
        assertTrue(AppDriver.shows(updates), AppDriver.shows(updates).contains("Elbląg"));

        updates.findViewById(R.id.download).performClick();
        assertTrue(AppDriver.settle(updates::isFinishing, 20000));
        assertEquals(3, installedVersion());
    }

    @Test
    public void aFailedPartialUpdateKeepsTheUserLines() throws Exception {
        AppDriver.installCity();
        File line = new File(TimetableStore.cityDir(app, 32), "usr/7.sch");
        line.getParentFile().mkdirs();
        Files.writeString(line.toPath(), "own line");
        // A partial update whose archive holds no nc.txt: it fails, and the full update runs.
        model.City full = new ServerClient().fetchUpdate(32, 0, app);
        model.City partial = new model.City();
        partial.id = 32;
        partial.dataFile = full.dataFile;
        partial.partialUpdate = true;
        partial.fullUpdate = full;
        CityUpdateActivity.installPartialUpdate(partial, TimetableStore.getRootDir(app), value -> { }, app);

        assertEquals("own line", Files.readString(line.toPath()));
        assertEquals(3, installedVersion());
    }

    @Test
    public void withTheCityCurrentNoUpdatesAreShown() throws Exception {
        AppDriver.installCity();
        CityUpdateActivity screen = Robolectric.buildActivity(CityUpdateActivity.class,
                new Intent(app, CityUpdateActivity.class).putExtra("PARAM_CHECK_UPDATES", true)).setup().get();

        assertTrue(AppDriver.settle(() -> AppDriver.shows(screen).contains("No updates found"), 20000));
        assertTrue(AppDriver.shows(screen).startsWith("[CityUpdateActivity] Updates"));
    }
}
