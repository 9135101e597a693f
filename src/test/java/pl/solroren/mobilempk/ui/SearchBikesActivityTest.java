package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** Bike stations of bks.dat with the counts of /bikes; a starred station is kept as a favourite. */
@RunWith(RobolectricTestRunner.class)
public class SearchBikesActivityTest {

    private static RecyclerView shownList(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.listView);
        AppDriver.settle(() -> list.getAdapter() != null, 10000);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.name);
            if (label != null && label.getText().toString().equals(name))
                return list.getChildAt(i);
        }
        throw new AssertionError(name + " not shown");
    }

    @Test
    public void stationsShowBikeCountsAndKeepTheStar() throws Exception {
        CityRelease city = AppDriver.installCity();
        ActivityController<SearchBikesActivity> controller = Robolectric.buildActivity(SearchBikesActivity.class).setup();
        RecyclerView list = shownList(controller.get());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("5", ((TextView) row(list, "Dworzec").findViewById(R.id.count)).getText().toString());
        assertEquals("0", ((TextView) row(list, "Ratusz").findViewById(R.id.count)).getText().toString());
        assertEquals("12", ((TextView) row(list, "Uniwersytet").findViewById(R.id.count)).getText().toString());

        row(list, "Uniwersytet").findViewById(R.id.checkBox).performClick();
        controller.pause().stop().destroy();
        assertEquals("103", city.cityPrefs.getStringValue("CFG_FAV_BIKE_STATION"));

        // Opened again, the favourite group comes first: its title, then the starred station.
        list = shownList(Robolectric.buildActivity(SearchBikesActivity.class).setup().get());
        assertEquals(5, list.getAdapter().getItemCount());
        String shown = ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText() + "|"
                + ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText();
        assertEquals(list.getContext().getString(R.string.favorites) + "|Uniwersytet", shown);
    }
}
