package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.MultiHolder;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** All departures at a stop, the stop picked by name. */
@RunWith(RobolectricTestRunner.class)
public class BusStopAllScheduleActivityTest {

    @After
    public void backToNow() {
        MultiHolder.getInstance().first = null;
        MultiHolder.getInstance().second = null;
    }

    /** Clicks the row (the nearest clickable parent) that shows the text. */
    static void tap(View view, String text) {
        View row = find(view, text);
        while (row != null && !row.hasOnClickListeners())
            row = (View) row.getParent();
        assertTrue(text, row != null && row.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void departuresOfBothDirectionsInTimeOrder() throws Exception {
        AppDriver.installCity();
        MultiHolder.getInstance().first = 2; // Wednesday 08:00
        MultiHolder.getInstance().second = 8 * 60;
        Activity picker = Robolectric.buildActivity(BusStopAllScheduleSelectBusStopActivity.class).setup().get();
        AppDriver.settle(() -> find(picker.getWindow().getDecorView(), "Dworzec") != null, 10000);
        ((EditText) picker.findViewById(R.id.search)).setText("Szpi");
        AppDriver.settle(() -> find(picker.getWindow().getDecorView(), "Dworzec") == null, 5000);
        tap(picker.getWindow().getDecorView(), "Szpital");

        Activity all = AppDriver.next();
        assertEquals(8, all.getIntent().getIntExtra("PARAM_BUS_STOP_ID", -1));
        AppDriver.settle(() -> all.findViewById(R.id.content).getVisibility() == View.VISIBLE, 10000);
        // Line 1 passes Szpital 4 min after leaving Osiedle Zawada and 13 min after Pętla Zatorze.
        String shows = AppDriver.shows(all);
        assertTrue(shows, shows.contains("  1\n  Pętla Zatorze\n  Szpital (8)\n  8:04\n  Wednesday\n"
                + "  1\n  Osiedle Zawada\n  Szpital (8)\n  8:13\n  Wednesday\n"
                + "  1\n  Pętla Zatorze\n  Szpital (8)\n  8:34\n"));
    }
}
