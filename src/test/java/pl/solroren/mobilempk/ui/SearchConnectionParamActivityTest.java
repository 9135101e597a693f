package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.MultiHolder;
import app.model.Connection;
import app.model.ConnectionResult;
import app.model.JourneyDetails;
import app.schedule.ConnectionBuffer;
import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Search a connection online (/appSearch) and offline; the search options; its time. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchConnectionParamActivityTest {

    static SearchConnectionParamActivity form(String from, String to) throws Exception {
        AppDriver.installCity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchConnectionParamActivity.class)
                .putExtra("PARAM_BUS_STOP_FROM_NAME", from).putExtra("PARAM_BUS_STOP_TO_NAME", to);
        return Robolectric.buildActivity(SearchConnectionParamActivity.class, intent).setup().get();
    }

    /** Taps Search and waits for the results screen's rows. */
    static SearchResultsActivity search(SearchConnectionParamActivity form) {
        form.findViewById(R.id.search).performClick();
        SearchResultsActivity results = (SearchResultsActivity) AppDriver.next();
        AppDriver.settle(() -> results.searchTask != null, 20000);
        return results;
    }

    @Test
    public void searchesOnlineAndOffline() throws Exception {
        SearchConnectionParamActivity form = form("Osiedle Zawada", "Uniwersytet");
        String shown = AppDriver.shows(form);
        assertTrue(shown, shown.contains("Osiedle Zawada") && shown.contains("Uniwersytet"));

        SearchResultsActivity online = search(form);
        shown = AppDriver.shows(online);
        assertTrue(online.connectionParams.onlineSearchMode);
        assertTrue(shown, shown.contains("14 min") || shown.contains("14\n  min"));
        assertTrue(shown, shown.contains("Osiedle Zawada (7)") && shown.contains("Uniwersytet (9)"));

        form.findViewById(R.id.online).performClick();
        SearchResultsActivity offline = search(form);
        shown = AppDriver.shows(offline);
        assertFalse(offline.connectionParams.onlineSearchMode);
        assertTrue(shown, shown.contains("Osiedle Zawada (7)") && shown.contains("Uniwersytet (9)"));
    }

    @Test
    public void optionsLimitTheSearch() throws Exception {
        SearchConnectionParamActivity form = form("Plac Słowiański", "Ratusz");
        form.findViewById(R.id.changes).performClick();
        assertEquals("0", ((TextView) form.findViewById(R.id.changes)).getText().toString());

        form.findViewById(R.id.settings).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.findViewById(R.id.settingsOnlyLowVehicles).performClick();
        assertTrue(CityRelease.getInstance(form).settings.getBooleanValue("CFG_ONLY_LOW_VEHICLES", false));
        options.findViewById(R.id.settingsOnlyLowVehicles).performClick();

        options.findViewById(R.id.settingsUseOrIgnoreLines).performClick();
        AlertDialog lines = (AlertDialog) ShadowDialog.getLatestDialog();
        lines.findViewById(R.id.useLines).performClick();
        ((TextView) lines.findViewById(R.id.lines)).setText("10");
        lines.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(() -> false, 200);
        assertEquals("10", ((TextView) options.findViewById(R.id.useOrIgnoreLines)).getText().toString());
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Lines 1 and 10 both run from Plac Słowiański to Ratusz; only 10 (to Park Modrzewie) is used.
        String shown = AppDriver.shows(search(form));
        assertTrue(shown, shown.contains("Park Modrzewie"));
        assertFalse(shown, shown.contains("Pętla Zatorze"));
    }

    /** The connections that the results screen lists, one list of steps each. */
    static List<List<Connection>> found(SearchResultsActivity results) {
        ConnectionBuffer buffer = results.searchTask.items;
        List<List<Connection>> found = new ArrayList<>();
        for (int i = 0; i < buffer.loadedCount; i++)
            found.add(buffer.getEntry(i).connections);
        return found;
    }

    @Test
    public void changesTakeTheMinimumChangeTime() throws Exception {
        // Line 1 reaches Pętla Zatorze 13 minutes before line 2 leaves it.
        SearchConnectionParamActivity form = form("Osiedle Zawada", "Bażantarnia");
        form.findViewById(R.id.settings).performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.findViewById(R.id.settingsMinChangeTime).performClick();
        ListView times = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int fifteen = times.getCount() - 1;
        assertEquals("15 min", times.getAdapter().getItem(fifteen).toString());
        times.performItemClick(null, fifteen, fifteen);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        for (int online = 0; online < 2; online++) {
            SearchResultsActivity results = search(form);
            int changes = 0;
            for (List<Connection> steps : found(results)) {
                JourneyDetails before = null;
                for (Connection step : steps)
                    if (step instanceof JourneyDetails) {
                        if (before != null) {
                            changes++;
                            assertTrue(AppDriver.shows(results), step.departure - before.arrival >= 15);
                        }
                        before = (JourneyDetails) step;
                    }
            }
            assertTrue(AppDriver.shows(results), changes > 0);
            form.findViewById(R.id.online).performClick();
        }
        // Offline with no change allowed (1, 2, then 0) nothing is found, and the message says so.
        form.findViewById(R.id.online).performClick();
        form.findViewById(R.id.changes).performClick();
        form.findViewById(R.id.changes).performClick();
        form.findViewById(R.id.search).performClick();
        SearchResultsActivity none = (SearchResultsActivity) AppDriver.next();
        assertTrue(AppDriver.settle(() -> AppDriver.shows(none).contains(none.getString(R.string.searchNotFoundInceaseMaxchanges)), 20000));
    }

    @Test
    public void searchesByArrivalTime() throws Exception {
        SearchConnectionParamActivity form = form("Osiedle Zawada", "Uniwersytet");
        shadowOf(form).clickMenuItem(R.id.changeTime);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.timeOfArrival).performClick();
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(12);
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(() -> false, 200);
        try {
            for (int online = 0; online < 2; online++) {
                SearchResultsActivity results = search(form);
                assertFalse(results.connectionParams.findStartTime);
                // The list starts with the last connection that arrives by 12:00 and goes on after it.
                List<Connection> first = found(results).get(0);
                int arrival = first.get(first.size() - 1).arrival;
                assertTrue(AppDriver.shows(results), arrival <= results.connectionParams.time && arrival > results.connectionParams.time - 30);
                form.findViewById(R.id.online).performClick();
            }
        } finally {
            MultiHolder.getInstance().first = null;
            MultiHolder.getInstance().second = null;
        }
    }

    @Test
    public void searchesFromAPoint() throws Exception {
        // Ogrodowa 5, as the stop picker gives it: a few hundred meters from Ratusz.
        SearchConnectionParamActivity form = form("@P;54159000;19403000;Ogrodowa 5", "Uniwersytet");
        for (int online = 0; online < 2; online++) {
            SearchResultsActivity results = search(form);
            List<List<Connection>> found = found(results);
            assertFalse(AppDriver.shows(results), found.isEmpty());
            // A walk that has its time is no missed connection ("---").
            assertFalse(AppDriver.shows(results), AppDriver.shows(results).contains("---"));
            for (List<Connection> steps : found)
                assertTrue(AppDriver.shows(results), ((ConnectionResult) steps.get(0)).travelTime > 0);
            form.findViewById(R.id.online).performClick();
        }
    }
}
