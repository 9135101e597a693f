package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import favorites.FavoriteElement;
import favorites.FavoriteItem;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import stops.ConnectionStop;

/** A stop of a line into a new favourites group, another into it, and a whole stop. */
@RunWith(RobolectricTestRunner.class)
public class SelectBusStopActivityTest {

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        AppDriver.settle(() -> false, 300);
        return activity;
    }

    /** The dialog on top once the main looper has run. */
    private static AlertDialog dialog() {
        AppDriver.settle(() -> false, 100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void addsLineStopsToAGroupAndAStopToFavourites() throws Exception {
        ArrayList<FavoriteItem> favourites = (ArrayList<FavoriteItem>) AppDriver.installCity().loader.actionListeners;

        // Line 1's stop list: long press on Szpital (direction 0, stop 1), "Add to favourites".
        SelectBusStopActivity stops = (SelectBusStopActivity) open(SelectBusStopActivity.class, new Intent().putExtra("PARAM_LINE_NAME", "1"));
        long szpital = stops.getExpandableAdapter().getChildId(0, 1);
        ContextMenu.ContextMenuInfo info = new ExpandableListView.ExpandableListContextMenuInfo(null, 0, szpital);
        stops.onContextItemSelected(new RoboMenuItem(R.id.addToFavorites) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // "New group"
        AlertDialog name = dialog();
        ((EditText) name.findViewById(R.id.name)).setText("Do pracy");
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        // The timetable of line 1 towards Osiedle Zawada at Szpital: menu, then the group, listed by name.
        FavoriteElement other = new FavoriteElement();
        other.name = "Zakupy";
        favourites.add(0, other);
        Activity schedule = open(ShowBusStopScheduleActivity.class, new Intent().putExtra("PARAM_LINE_NAME", "1")
                .putExtra("PARAM_DIRECTION_NR", 1).putExtra("PARAM_BUS_STOP_NR", 4));
        shadowOf(schedule).clickMenuItem(R.id.addToFavorites);
        dialog().getListView().performItemClick(null, 0, 0);
        dialog();
        FavoriteElement group = (FavoriteElement) favourites.get(1);
        assertEquals("Do pracy", group.name);
        StringBuilder added = new StringBuilder();
        for (Object stop : group.stops)
            added.append(((ConnectionStop) stop).line).append('/').append(((ConnectionStop) stop).direction)
                    .append('/').append(((ConnectionStop) stop).index).append(';');
        assertEquals("1/0/1;1/1/4;", added.toString());                 // Szpital on both ways

        // All departures at Szpital: menu, "Add to favourites".
        Activity all = open(BusStopAllScheduleActivity.class, new Intent().putExtra("PARAM_BUS_STOP_ID", 8));
        shadowOf(all).clickMenuItem(R.id.addToFavorites);
        dialog();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("Szpital", favourites.get(2).getName());
    }
}
