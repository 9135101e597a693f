package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.solroren.mobilempk.AppDriver;

/** One ride's times at every stop it serves. */
@RunWith(RobolectricTestRunner.class)
public class ShowRideActivityTest {

    @Test
    public void listsTheRideStopByStopFromTheBoardingStop() throws Exception {
        AppDriver.installCity();
        // The first ride of line 1 towards Osiedle Zawada: 05:00 from Pętla Zatorze, boarding at
        // Uniwersytet (stop 1), the list scrolled to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowRideActivity.class)
                .putExtra("PARAM_LINE_NAME", "1").putExtra("PARAM_DIRECTION_NR", 1).putExtra("PARAM_RIDE_NR", 0)
                .putExtra("PARAM_BUS_STOP_START_NR", 1).putExtra("PARAM_BUS_STOP_END_NR", 4);
        Activity screen = Robolectric.buildActivity(ShowRideActivity.class, intent).setup().get();
        AppDriver.settle(() -> false, 300);

        String shows = AppDriver.shows(screen);
        assertTrue(shows, shows.contains("  1\n  Osiedle Zawada\n  Uniwersytet\n  5:03\n  Ratusz\n  5:08\n"
                + "  Plac Słowiański\n  5:10\n  Szpital\n  5:13\n  Osiedle Zawada\n  5:17\n"));
    }
}
