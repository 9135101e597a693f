package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.ui.PreferencesMapActivity;

/** J39: map settings open the offline map packages, listed from the server (cmd 9). */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadActivityTest {

    @Test
    public void mapSettingsListTheServersMapPackage() throws Exception {
        AppDriver.installCity();
        PreferencesMapActivity prefs = Robolectric.buildActivity(PreferencesMapActivity.class).setup().get();
        Preference download = prefs.findPreference("download_map");
        download.getOnPreferenceClickListener().onPreferenceClick(download);
        Activity screen = AppDriver.next();
        assertEquals(MapDownloadActivity.class, screen.getClass());
        String city = AppDriver.server().cityName();
        AppDriver.settle(() -> AppDriver.shows(screen).contains(city), 10000);
        assertTrue(AppDriver.server().mapPackageName() + " / " + AppDriver.shows(screen), AppDriver.shows(screen).contains(city));
    }
}
