package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.play_billing.j_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.map.SelectedBusStop;
import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import prefs.AppPreferences;

/**
 * J40: the Google map screens. Here the maps SDK can make no map (no Google Play services), so the
 * screen shows the error and switches the map type to the own renderer; the pickers' own rules
 * (Google and Huawei) still answer the select button.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGoogleActivityTest {

    @Test
    public void googleMapFailureSwitchesToTheOwnRenderer() throws Exception {
        AppDriver.installCity();
        Activity app = Robolectric.buildActivity(Activity.class).get();
        assertEquals(MapGoogleActivity.class, j_2.M(app));
        MapGoogleActivity screen = Robolectric.buildActivity(MapGoogleActivity.class).setup().get();
        assertTrue(AppDriver.shows(screen), AppDriver.shows(screen).contains("[dialog]\n  Error"));
        assertNull(screen.getMapView());
        assertEquals("osm", AppPreferences.getPreferences(screen).getString("CFG_MAP_TYPE", null));
        assertEquals(MapOsmActivity.class, j_2.M(app));
        assertEquals(MapOsmSelectBusStopActivity.class, j_2.K(app));
    }

    @Test
    public void googleAndHuaweiPickersReturnTheSelectedStop() throws Exception {
        CityRelease city = AppDriver.installCity();
        int ratusz = city.getResources().i(city.getNetwork().get("Ratusz", -1));
        Intent onlyStop = new Intent().putExtra("PARAM_SELECT_ONLY_BUS_STOP", true);
        AbstractMapActivity google = Robolectric.buildActivity(MapGoogleSelectBusStopActivity.class, onlyStop).setup().get();
        google.finishSelection();
        assertEquals(google.getString(R.string.youHaveToSelectBusStop), ShadowToast.getTextOfLatestToast());
        for (AbstractMapActivity screen : new AbstractMapActivity[]{google,
                Robolectric.buildActivity(MapHuaweiSelectBusStopActivity.class, onlyStop).setup().get()}) {
            screen.setSelectedPoint(new SelectedBusStop(ratusz, null), 0, 0);
            screen.finishSelection();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("Ratusz", shadowOf(screen).getResultIntent().getStringExtra("PARAM_SEARCH_POINT"));
        }
    }
}
