package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** J13 search a connection online (/appSearch) and offline; J14 the search options. */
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
}
