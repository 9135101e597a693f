package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import prefs.AppPreferences;

/** The launcher opens the installed city, or the city download when there is none. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashScreenTest {

    @Test
    public void opensTheInstalledCity() throws Exception {
        // The data store that the first start chose (internal from API 35), then the city in it.
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CFG_USE_EXTERNAL_DATA_STORE", "0").commit();
        AppDriver.installCity();
        Robolectric.buildActivity(SplashScreen.class).setup();
        Activity[] next = new Activity[1];
        assertTrue(AppDriver.settle(() -> (next[0] = AppDriver.next()) != null, 20000));

        assertEquals(StartActivity.class, next[0].getClass());
        assertTrue(AppDriver.shows(next[0]), AppDriver.shows(next[0]).contains("Elbląg"));
        assertEquals(3, ((TabLayout) next[0].findViewById(R.id.tabs)).getTabCount());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {  // WorkManager started with the process
            TextView message = dialog.findViewById(android.R.id.message);
            assertFalse(String.valueOf(message == null ? null : message.getText()).contains("WorkManager"));
        }
    }

    @Test
    public void withoutACityOpensTheCityDownload() throws Exception {
        AppDriver.server();
        Robolectric.buildActivity(SplashScreen.class).setup();
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.settle(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null, 20000));

        assertEquals(CityUpdateActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getBooleanExtra("PARAM_FIRST_DOWNLOAD", false));
    }

    @Test
    public void sharedLocationLinkOpensTheMapAtThePoint() throws Exception {
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CFG_USE_EXTERNAL_DATA_STORE", "0").commit();
        AppDriver.installCity();
        // A point west of Greenwich, as the app shares it in a city there: its longitude has a minus.
        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://www.timetable.example/deepLink.html?lat=51507000&lng=-127000&lab=Tower+Hill&c=32"))).setup();
        Intent[] map = new Intent[1];
        assertTrue(AppDriver.settle(() -> (map[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && map[0].hasExtra("PARAM_NAME"), 20000));
        assertEquals("Tower Hill", map[0].getStringExtra("PARAM_NAME"));
        assertEquals(51507000, map[0].getIntExtra("PARAM_LATITUDE", 0));
        assertEquals(-127000, map[0].getIntExtra("PARAM_LONGITUDE", 0));
    }
}
