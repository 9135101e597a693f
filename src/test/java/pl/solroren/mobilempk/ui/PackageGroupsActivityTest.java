package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.model.SearchPoint;
import app.model.SearchPointBusStop;
import app.util.CityRelease;
import groups.BusStopGroup;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Make a bus-stop group, put a stop in it; both kept in the city's user data. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PackageGroupsActivityTest {

    @Test
    public void newGroupWithAStopIsSaved() throws Exception {
        AppDriver.installCity();
        PackageGroupsActivity groups = Robolectric.buildActivity(PackageGroupsActivity.class).setup().get();
        shadowOf(groups).clickMenuItem(R.id.newGroup);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Ratusz");
        ((EditText) dialog.findViewById(R.id.changeTime)).setText("3");
        dialog.findViewById(R.id.save).performClick();
        assertEquals(groups.getString(R.string.busStopAlreadyExists), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.name)).setText("Centrum");
        dialog.findViewById(R.id.save).performClick();
        assertTrue(AppDriver.shows(groups), AppDriver.settle(() -> AppDriver.shows(groups).contains("Centrum"), 2000));

        // A second group renamed to the first one's name: the group message.
        shadowOf(groups).clickMenuItem(R.id.newGroup);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Dom");
        ((EditText) dialog.findViewById(R.id.changeTime)).setText("2");
        dialog.findViewById(R.id.save).performClick();
        groups.onContextItemSelected(FavoritesActivityTest.row(R.id.edit, 1));
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Dom", ((EditText) dialog.findViewById(R.id.name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.name)).setText("Centrum");
        dialog.findViewById(R.id.save).performClick();
        assertEquals(groups.getString(R.string.groupAlreadyExists), ShadowToast.getTextOfLatestToast());

        ListView list = groups.getListView();
        list.performItemClick(null, 0, 0);
        Activity stops = AppDriver.next();
        assertEquals("Centrum", stops.getTitle().toString());
        shadowOf(stops).clickMenuItem(R.id.addBusStop);
        Intent pick = shadowOf(stops).getNextStartedActivityForResult().intent;
        assertEquals(SearchBusStopActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(stops).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("PARAM_SEARCH_POINT", SearchPoint.encode(new SearchPointBusStop("Ratusz"))));
        assertTrue(AppDriver.shows(stops), AppDriver.settle(() -> AppDriver.shows(stops).contains("Ratusz"), 2000));
        stops.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        CityRelease.release();
        CityRelease city = CityRelease.getInstance(RuntimeEnvironment.getApplication());
        city.waitUntilReady();
        BusStopGroup saved = ((List<BusStopGroup>) city.loader.responseBuffer).get(0);
        assertEquals("Centrum", saved.name);
        assertEquals(3, saved.changeTime);
        assertEquals("Ratusz", city.getNetwork().getString(saved.busStops.data[0]));

        // The group is a search point: offline, the rides start at its stops.
        SearchConnectionParamActivity form = Robolectric.buildActivity(SearchConnectionParamActivity.class, new Intent(groups,
                SearchConnectionParamActivity.class).putExtra("PARAM_BUS_STOP_FROM_NAME", "Centrum").putExtra("PARAM_BUS_STOP_TO_NAME", "Osiedle Zawada")).setup().get();
        form.findViewById(R.id.online).performClick();
        SearchResultsActivity results = SearchConnectionParamActivityTest.search(form);
        assertTrue(AppDriver.shows(results), AppDriver.settle(() -> AppDriver.shows(results).contains("Ratusz (3)"), 5000));
    }
}
