package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.util.CityRelease;
import favorites.FavoriteElement;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import prefs.AppPreferences;
import stops.ConnectionStop;

/**
 * From the start screen: a stop group made on two timetables' menus shows in the favourites
 * tab; its editor names each line with its direction, and a removed line stays removed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FavoriteLineOnBusStopGroupActivityTest {

    @Test
    public void removedLineStaysRemoved() throws Exception {
        AppDriver.installCity();
        addToFavourites("1", 3);                                  // Ratusz, "New group"
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ((EditText) dialog().findViewById(R.id.name)).setText("Przy Ratuszu");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        addToFavourites("10", 2);                                 // Ratusz, into the group
        dialog().getListView().performItemClick(null, 0, 0);

        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CFG_MAIN_SCREEN_DEFAULT_TAB", "CFG_MAIN_SCREEN_TAB_FAVORITES").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(AppDriver.shows(start), AppDriver.settle(() -> AppDriver.shows(start).contains("Przy Ratuszu"), 5000));
        FavoritesFragment favourites = null;
        for (Object fragment : start.getSupportFragmentManager().getFragments())
            if (fragment instanceof FavoritesFragment)
                favourites = (FavoritesFragment) fragment;
        favourites.onContextItemSelected(FavoritesActivityTest.row(R.id.edit, 0));
        Activity group = AppDriver.next();
        assertEquals(FavoriteLineOnBusStopGroupActivity.class, group.getClass());
        String rows = AppDriver.shows(group);
        assertTrue(rows, rows.contains("Przy Ratuszu\n  (2 rows)\n  1 - Pętla Zatorze\n  10 - Park Modrzewie"));

        group.onContextItemSelected(FavoritesActivityTest.row(R.id.delete, 0));
        assertTrue(AppDriver.shows(group), AppDriver.settle(() -> AppDriver.shows(group).contains("(1 rows)\n  10 - Park Modrzewie\n"), 2000));
        group.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        CityRelease.release();
        CityRelease again = CityRelease.getInstance(RuntimeEnvironment.getApplication());
        again.waitUntilReady();
        FavoriteElement saved = (FavoriteElement) again.loader.findByName("Przy Ratuszu");
        assertEquals(1, saved.stops.size());
        assertEquals("10", ((ConnectionStop) saved.stops.get(0)).line);
    }

    /** The timetable of the line at that stop of direction 0: menu, "Add to favourites". */
    private static void addToFavourites(String line, int stop) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBusStopScheduleActivity.class)
                .putExtra("PARAM_LINE_NAME", line).putExtra("PARAM_DIRECTION_NR", 0).putExtra("PARAM_BUS_STOP_NR", stop);
        Activity schedule = Robolectric.buildActivity(ShowBusStopScheduleActivity.class, intent).setup().get();
        AppDriver.settle(() -> false, 300);
        shadowOf(schedule).clickMenuItem(R.id.addToFavorites);
    }

    /** The dialog on top once the main looper has run. */
    private static AlertDialog dialog() {
        AppDriver.settle(() -> false, 100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
