package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Save a found connection and a search to favourites and reopen them; follow and share one. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchResultsActivityTest {

    /** Menu "add to favourites", then the choice at index which (0 connection, 1 search). */
    private static String save(SearchResultsActivity results, int which) {
        shadowOf(results).clickMenuItem(R.id.addToFavorites);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        AppDriver.settle(() -> false, 200);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savesAndReopensFavourites() throws Exception {
        SearchConnectionParamActivity form = SearchConnectionParamActivityTest.form("Osiedle Zawada", "Uniwersytet");
        SearchResultsActivity results = SearchConnectionParamActivityTest.search(form);
        String added = results.getString(R.string.addedToFav);
        assertEquals(added, save(results, 0));
        // The search is named like the connection, "Osiedle Zawada -> Uniwersytet", so it is refused.
        assertTrue(save(results, 1).startsWith(results.getString(R.string.favElemAlreadyExists)));
        form.findViewById(R.id.switchBusStops).performClick();
        assertEquals(added, save(SearchConnectionParamActivityTest.search(form), 1));

        form.findViewById(R.id.switchBusStops).performClick();   // the form back to Osiedle Zawada first

        Activity favourites = Robolectric.buildActivity(FavoritesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class)).setup().get();
        ListView list = favourites.findViewById(android.R.id.list);
        AppDriver.settle(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
        list.performItemClick(null, 0, 0);
        Activity connection = AppDriver.next();
        AppDriver.settle(() -> ((SearchResultsActivity) connection).searchTask != null, 10000);
        String shown = AppDriver.shows(connection);
        assertTrue(shown, shown.contains("Osiedle Zawada (7)") && shown.contains("Uniwersytet (9)"));

        list.performItemClick(null, 1, 1);
        shown = AppDriver.shows(AppDriver.next());
        int from = shown.indexOf("Uniwersytet");
        assertTrue(shown, from >= 0 && from < shown.indexOf("Osiedle Zawada"));
    }

    @Test
    public void followsAndSharesAConnection() throws Exception {
        SearchConnectionParamActivity form = SearchConnectionParamActivityTest.form("Osiedle Zawada", "Uniwersytet");
        SearchResultsActivity results = SearchConnectionParamActivityTest.search(form);
        results.resultsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ConnectionNavigatorActivity navigator = (ConnectionNavigatorActivity) AppDriver.next();
        AppDriver.settle(() -> false, 1000);
        String shown = AppDriver.shows(navigator);
        assertTrue(shown, shown.contains("Osiedle Zawada") && shown.contains("Szpital") && shown.contains("Pętla Zatorze"));

        shadowOf(navigator).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Osiedle Zawada") && text.contains("Uniwersytet"));

        shadowOf(navigator).clickMenuItem(R.id.showOnMap);
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(map), map != null && map.getComponent().getClassName().contains(".map."));
    }
}
