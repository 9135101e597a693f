package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.server.ServerClient;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Pick a stop or an address (/appGeocode); the location shortcuts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchBusStopActivityTest {

    /** Opens a picker screen and waits for its lists. */
    public static <T extends FragmentActivity> T open(Class<T> screen, boolean addresses) throws Exception {
        AppDriver.installCity();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("PARAM_SHOW_ADDRESSES", addresses).putExtra("PARAM_SHOW_MY_LOCATION_AND_MAP", true);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppDriver.settle(() -> picker(activity).shortcutAdapter != null, 10000);
        return activity;
    }

    public static SearchBusStopFragment picker(FragmentActivity activity) {
        return (SearchBusStopFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Types into the search field and lets the list (and the address lookup) follow. */
    public static void type(Activity activity, String text, String awaited) {
        TextView search = activity.findViewById(R.id.search);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle(() -> AppDriver.shows(activity).contains(awaited), 10000);
    }

    /** Taps the row that shows the text. */
    public static void tap(Activity activity, String text) {
        View row = find(activity.getWindow().getDecorView(), text);
        while (!row.isClickable())
            row = (View) row.getParent();
        row.performClick();
        AppDriver.settle(() -> false, 500);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void picksAStopOrAnAddress() throws Exception {
        SearchBusStopActivity stops = open(SearchBusStopActivity.class, true);
        type(stops, "Ratu", "Ratusz");
        String shown = AppDriver.shows(stops);
        assertFalse(shown, shown.contains("Katedra"));
        tap(stops, "Ratusz");
        assertTrue(stops.isFinishing());
        assertEquals("Ratusz", shadowOf(stops).getResultIntent().getStringExtra("PARAM_SEARCH_POINT"));

        SearchBusStopActivity again = open(SearchBusStopActivity.class, true);
        shown = AppDriver.shows(again);
        assertTrue(shown, shown.contains(again.getString(R.string.lastUsedBusStopsLabel) + "\n  Ratusz"));
        // With the server out of reach the address search fails, and the list shows again.
        String api = ServerClient.apiBaseUrl;
        ServerClient.apiBaseUrl = "http://127.0.0.1:9";
        try {
            type(again, "Ogrodow", "Ogrodow");
            View progress = again.findViewById(R.id.progressBar);
            assertTrue(AppDriver.settle(() -> progress.getVisibility() != View.VISIBLE, 5000));
        } finally {
            ServerClient.apiBaseUrl = api;
        }
        type(again, "Ogrodowa", "Ogrodowa 5");
        tap(again, "Ogrodowa 5");
        assertEquals("@P;54159000;19403000;Ogrodowa 5",
                shadowOf(again).getResultIntent().getStringExtra("PARAM_SEARCH_POINT"));
    }

    @Test
    public void setsAndUsesAShortcut() throws Exception {
        SearchBusStopActivity picker = open(SearchBusStopActivity.class, true);
        String home = picker.getString(R.string.home);
        tap(picker, home);   // not set yet: its menu opens
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        int searchAddress = 0;
        while (!"Search address".equals(items.getAdapter().getItem(searchAddress).toString()))
            searchAddress++;
        items.performItemClick(null, searchAddress, searchAddress);
        AppDriver.settle(() -> false, 200);
        Intent child = shadowOf(picker).peekNextStartedActivityForResult().intent;
        assertEquals(SearchBusStopActivity.class.getName(), child.getComponent().getClassName());
        // The address picker (the screen of picksAStopOrAnAddress) answers with Ogrodowa 5.
        picker(picker).onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("PARAM_SEARCH_POINT", "@P;54159000;19403000;Ogrodowa 5"));

        SearchBusStopActivity again = open(SearchBusStopActivity.class, true);
        String shown = AppDriver.shows(again);
        assertTrue(shown, shown.contains(again.getString(R.string.favorites) + "\n  Ogrodowa 5"));
        // The row's edit button opens the menu of this set shortcut, whose Rename asks the name.
        View row = find(again.getWindow().getDecorView(), "Ogrodowa 5");
        while (row.findViewById(R.id.delete) == null)
            row = (View) row.getParent();
        row.findViewById(R.id.delete).performClick();
        ListView setMenu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Set point", setMenu.getAdapter().getItem(0).toString());
        assertEquals("Delete", setMenu.getAdapter().getItem(setMenu.getCount() - 1).toString());
        setMenu.performItemClick(null, 1, 1);
        AppDriver.settle(() -> false, 200);
        shown = AppDriver.shows(again);
        assertTrue(shown, shown.contains(again.getString(R.string.setName)));
        ShadowDialog.getLatestDialog().dismiss();
        tap(again, "Ogrodowa 5");
        assertEquals("@P;54159000;19403000;Ogrodowa 5",
                shadowOf(again).getResultIntent().getStringExtra("PARAM_SEARCH_POINT"));
    }
}
