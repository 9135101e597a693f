package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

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

import app.ui.SelectLineAdapter;
import app.util.CityRelease;
import favorites.AddConnectionCommand;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import rules.tree.TextRule;

/** Define a custom connection (a ride on line 1) and open it again in the editor. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PackageConnActivityTest {

    @Test
    public void lineLegIsSavedAndEditable() throws Exception {
        AppDriver.installCity();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PackageConnActivity.class)
                .putExtra("PARAM_ADD_NEW_CONN", true);
        PackageConnActivity conns = Robolectric.buildActivity(PackageConnActivity.class, start).setup().get();
        pick(0);                                                  // connection type: a line ride
        Intent form = shadowOf(conns).getNextStartedActivityForResult().intent;
        EditLineConnectionActivity edit = Robolectric.buildActivity(EditLineConnectionActivity.class, form).setup().get();

        edit.findViewById(R.id.save).performClick();
        assertTrue(AppDriver.shows(edit).contains(edit.getString(R.string.noLineSelected)));
        edit.findViewById(R.id.line).performClick();
        Intent lines = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(SelectLineActivity.class.getName(), lines.getComponent().getClassName());
        SelectLineActivity picker = Robolectric.buildActivity(SelectLineActivity.class, lines).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        AppDriver.settle(() -> grid.getAdapter() != null, 10000);
        grid.performItemClick(null, ((SelectLineAdapter) grid.getAdapter()).filteredItems.indexOf("1"), 0);
        assertTrue(picker.isFinishing());
        shadowOf(edit).receiveResult(lines, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        edit.findViewById(R.id.direction).performClick();
        pick(0);                                                  // towards Pętla Zatorze
        edit.findViewById(R.id.busStopFrom).performClick();
        pick(1);                                                  // Szpital
        edit.findViewById(R.id.busStopTo).performClick();
        pick(3);                                                  // Ratusz
        ((EditText) edit.findViewById(R.id.name)).setText("Do pracy");
        edit.findViewById(R.id.save).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(conns).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(AppDriver.shows(conns), AppDriver.settle(() -> AppDriver.shows(conns).contains("Do pracy"), 2000));

        CityRelease.release();
        CityRelease city = CityRelease.getInstance(RuntimeEnvironment.getApplication());
        city.waitUntilReady();
        TextRule saved = (TextRule) ((AddConnectionCommand) city.loader.findByName("Do pracy")).connection;
        assertEquals("1", saved.tag);
        Intent again = new Intent(conns, EditLineConnectionActivity.class).putExtra("PARAM_CONN_GUID", saved.serial);
        String shown = AppDriver.shows(Robolectric.buildActivity(EditLineConnectionActivity.class, again).setup().get());
        assertTrue(shown, shown.contains("Pętla Zatorze") && shown.contains("Szpital") && shown.contains("Ratusz"));

        // At top level a pasted copy moved above the original, then the original deleted: kept.
        PackageConnActivity top = Robolectric.buildActivity(PackageConnActivity.class).setup().get();
        top.onContextItemSelected(FavoritesActivityTest.row(R.id.copy, 0));
        shadowOf(top).clickMenuItem(R.id.paste);
        top.onContextItemSelected(FavoritesActivityTest.row(R.id.moveUp, 1));
        assertEquals(List.of("Copy Do pracy", "Do pracy"), reopened());
        top = Robolectric.buildActivity(PackageConnActivity.class).setup().get();
        top.onContextItemSelected(FavoritesActivityTest.row(R.id.delete, 1));
        assertEquals(List.of("Copy Do pracy"), reopened());
    }

    /** The favourites' names as the app reads them again from disk. */
    private static List<String> reopened() {
        CityRelease.release();
        CityRelease city = CityRelease.getInstance(RuntimeEnvironment.getApplication());
        city.waitUntilReady();
        List<String> names = new ArrayList<>();
        for (Object favourite : (List<?>) city.loader.actionListeners)
            names.add(favourite.toString());
        return names;
    }

    private static void pick(int row) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, row, 0);
    }
}
