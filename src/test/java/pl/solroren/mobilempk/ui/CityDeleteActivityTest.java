package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.loader.TimetableStore;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Deleting the installed (active) city removes its data and restarts the app. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CityDeleteActivityTest {

    @Test
    public void deletesTheTickedCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.installCity();
        CityDeleteActivity screen = Robolectric.buildActivity(CityDeleteActivity.class).setup().get();
        assertTrue(AppDriver.settle(() -> screen.getExpandableAdapter() != null, 20000));
        assertTrue(AppDriver.shows(screen), AppDriver.shows(screen).contains("Elbląg") && !AppDriver.shows(screen).contains("null"));

        screen.findViewById(R.id.delete).performClick();
        assertEquals("No city selected", ShadowToast.getTextOfLatestToast());

        View row = screen.getExpandableListView().getChildAt(0);
        row.findViewById(R.id.check).performClick();
        screen.findViewById(R.id.delete).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 20000));

        assertEquals(SplashScreen.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Selected element deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(TimetableStore.loadAllCities(app).isEmpty());
        assertFalse(TimetableStore.cityDir(app, 32).exists());
    }
}
