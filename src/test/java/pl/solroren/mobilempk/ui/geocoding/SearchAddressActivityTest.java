package pl.solroren.mobilempk.ui.geocoding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.ui.SearchBusStopActivityTest;

/** Find an address (/appGeocode) and show it on the map. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchAddressActivityTest {

    @Test
    public void showsAFoundAddressOnTheMap() throws Exception {
        SearchAddressActivity screen = SearchBusStopActivityTest.open(SearchAddressActivity.class, true);
        // The lookup gives this address by its reference; the map asks its position (/appGeocode?r=).
        SearchBusStopActivityTest.type(screen, "Grunwaldzka", "Grunwaldzka 20");
        SearchBusStopActivityTest.tap(screen, "Grunwaldzka 20");
        AppDriver.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Grunwaldzka 20", map.getStringExtra("PARAM_NAME"));
        assertEquals(54163000, map.getIntExtra("PARAM_LATITUDE", 0));
        assertEquals(19372000, map.getIntExtra("PARAM_LONGITUDE", 0));
    }
}
