package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.Preference;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.android.gms.internal.ads.StopCoordinates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.IntList;
import pl.solroren.mobilempk.AppDriver;
import prefs.AppPreferences;

/** A moved stop is uploaded to the community (cmd 12), then deleted from the own edits. */
@RunWith(RobolectricTestRunner.class)
public class CoordinatesDeleteActivityTest {

    @Test
    public void movedStopIsUploadedThenDeleted() throws Exception {
        StopCoordinates res = AppDriver.installCity().getResources();
        res.m(1, ((int[]) res.a)[1] + 1000, ((int[]) res.b)[1] + 1000);   // the user moves stop entry 1
        String name = res.d(1);
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("CFG_USER_ID", "7").commit();

        PreferencesMapActivity prefs = Robolectric.buildActivity(PreferencesMapActivity.class).setup().get();
        click(prefs, "upload_coordinates");
        AppDriver.settle(() -> ShadowToast.shownToastCount() > 0, 10000);
        assertEquals("Thanks for sending coordinates", ShadowToast.getTextOfLatestToast());
        String sent = AppDriver.server().coordinates.get(AppDriver.server().coordinates.size() - 1);
        assertTrue(sent, sent.startsWith("T;1;"));
        assertEquals(0, ((IntList) res.o).size);

        click(prefs, "remove_coordinates");
        Activity screen = Robolectric.buildActivity(CoordinatesDeleteActivity.class).setup().get();
        ListView list = screen.findViewById(android.R.id.list);
        AppDriver.settle(() -> list.getChildCount() > 0, 10000);
        assertTrue(AppDriver.shows(screen), AppDriver.shows(screen).contains(name));
        ((CheckBox) list.getChildAt(0).findViewById(pl.solroren.mobilempk.R.id.check)).setChecked(true);
        screen.findViewById(pl.solroren.mobilempk.R.id.process).performClick();
        AppDriver.settle(screen::isFinishing, 10000);
        assertTrue(screen.isFinishing());
        assertEquals(0, ((IntList) res.m).size);
    }

    static void click(android.preference.PreferenceActivity screen, String key) {
        Preference pref = screen.findPreference(key);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
    }
}
