package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.play_billing.MapHelper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.map.GoogleMapOverlay;
import app.map.SelectedBusStop;
import app.util.CityRelease;
import app.util.UiUtils;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import prefs.AppPreferences;

/**
 * The Google map screens over the maps-SDK stand-in (a ride's path, the stops, the map types), and
 * the pickers' own rules (Google and Huawei) answering the select button.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGoogleActivityTest {

    @Test
    public void googleMapShowsARidesPathTheStopsAndItsMapTypes() throws Exception {
        AppDriver.installCity();
        Intent ride = new Intent(RuntimeEnvironment.getApplication(), ShowRideActivity.class)
                .putExtra("PARAM_LINE_NAME", "1").putExtra("PARAM_DIRECTION_NR", 1).putExtra("PARAM_RIDE_NR", 0);
        shadowOf(Robolectric.buildActivity(ShowRideActivity.class, ride).setup().get()).clickMenuItem(R.id.showOnMap);
        MapGoogleActivity screen = (MapGoogleActivity) AppDriver.next();     // no map type chosen yet: Google
        AppDriver.settle(() -> screen.mapController != null && !screen.mapController.googleMap.polylines.isEmpty(), 10000);
        GoogleMapOverlay overlay = screen.mapController;
        GoogleMap map = overlay.googleMap;

        // Fitted to the ride: its line over a wider underlay, a dot per stop from first to last, the line's label.
        assertEquals(13, overlay.getZoom());
        assertEquals(List.of("Pętla Zatorze", "Uniwersytet", "Ratusz", "Plac Słowiański", "Szpital", "Osiedle Zawada"),
                titles(map, m -> m.options.zIndex == 100));
        assertEquals(1, titles(map, m -> m.options.zIndex == 300).size());
        assertEquals(2, map.polylines.size());
        PolylineOptions line = map.polylines.get(1).options;
        assertEquals(UiUtils.getRouteColor(0), line.color);
        assertEquals(54.1450, line.points.get(0).latitude, 1e-4);
        assertEquals(54.1700, line.points.get(line.points.size() - 1).latitude, 1e-4);
        assertFalse(AppDriver.shows(screen).contains(screen.getString(R.string.select)));

        // Other stops show as markers above zoom 14, in the view only; the zoom buttons step the zoom.
        overlay.setCenterGeoXy(MapHelper.T(19.3960), MapHelper.Q(54.1560), 15, false, null);
        AppDriver.settle(() -> false, 100);
        assertEquals(List.of("Stare Miasto", "Katedra"), titles(map, m -> m.icon == overlay.stopIcon));
        screen.findViewById(R.id.zoomOut).performClick();
        AppDriver.settle(() -> false, 100);
        assertEquals(14, overlay.getZoom());
        assertEquals(List.of(), titles(map, m -> m.icon == overlay.stopIcon));

        // The map-type button steps from the theme's vector map through the others, storing each.
        List<String> types = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            types.add(AppPreferences.getPreferences(screen).getString("CFG_MAP_TYPE", null) + " " + map.mapType + (map.style != null ? " styled" : ""));
            screen.findViewById(R.id.mapType).performClick();
        }
        assertEquals(List.of("vectorMap 1 styled", "vectorDarkMap 1 styled", "MAP_TYPE_HYBRID 4", "MAP_TYPE_SATELLITE 2",
                "MAP_TYPE_TERRAIN 3", "vectorMap 1 styled"), types);
    }

    private static List<String> titles(GoogleMap map, Predicate<Marker> which) {
        return map.markers.stream().filter(which).map(m -> m.options.title).toList();
    }

    @Test
    public void googleAndHuaweiPickersReturnTheSelectedStop() throws Exception {
        CityRelease city = AppDriver.installCity();
        int ratusz = city.getResources().i(city.getNetwork().get("Ratusz", -1));
        Intent onlyStop = new Intent().putExtra("PARAM_SELECT_ONLY_BUS_STOP", true);
        AbstractMapActivity google = Robolectric.buildActivity(MapGoogleSelectBusStopActivity.class, onlyStop).setup().get();
        assertEquals("vectorMap", AppPreferences.getPreferences(google).getString("CFG_MAP_TYPE", null));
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
