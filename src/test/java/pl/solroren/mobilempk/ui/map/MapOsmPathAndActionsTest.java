package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.map.Itinerary;
import app.map.MapController;
import app.map.TileMapRenderer;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.ShareCoordinatesActivity;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import pl.solroren.mobilempk.ui.StartActivity;
import prefs.AppPreferences;

/** A ride's path and a given point on the own-renderer map; the actions on a stop picked on it. */
@RunWith(RobolectricTestRunner.class)
public class MapOsmPathAndActionsTest {

    /** The map the app opened, once its overlay is loaded. */
    private static MapOsmActivity opened(Activity map) {
        TileMapRenderer renderer = ((OsmMapView) ((MapOsmActivity) map).getMapView()).renderer;
        AppDriver.settle(() -> renderer.overlay != null, 10000);
        return (MapOsmActivity) map;
    }

    /** Draws frames of the map until done. */
    private static void draw(MapOsmActivity screen, BooleanSupplier done) {
        OsmMapView map = (OsmMapView) screen.getMapView();
        TileMapRenderer renderer = map.renderer;
        map.surfaceCreated(map.getHolder());
        Bitmap frame = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        AppDriver.settle(() -> {
            renderer.drawMap(renderer.offsetX, renderer.offsetY, renderer.zoomLevel, new Canvas(frame), false);
            return done.getAsBoolean();
        }, 5000);
        map.surfaceDestroyed(map.getHolder());
    }

    @Test
    public void rideIsDrawnAlongItsStops() throws Exception {
        StopCoordinates stops = AppDriver.installCity().getResources();
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("CFG_MAP_TYPE", "osm").commit();
        Intent ride = new Intent(RuntimeEnvironment.getApplication(), ShowRideActivity.class)
                .putExtra("PARAM_LINE_NAME", "1").putExtra("PARAM_DIRECTION_NR", 1).putExtra("PARAM_RIDE_NR", 0)
                .putExtra("PARAM_BUS_STOP_START_NR", 1).putExtra("PARAM_BUS_STOP_END_NR", 4);
        Activity rideScreen = Robolectric.buildActivity(ShowRideActivity.class, ride).setup().get();
        shadowOf(rideScreen).clickMenuItem(R.id.showOnMap);

        MapOsmActivity screen = opened(AppDriver.next());
        TileMapRenderer renderer = ((OsmMapView) screen.getMapView()).renderer;
        Itinerary shown = renderer.overlay.route;
        assertEquals("1", shown.segments[0].name);
        assertEquals(Arrays.asList("Pętla Zatorze", "Uniwersytet", "Ratusz", "Plac Słowiański", "Szpital", "Osiedle Zawada"),
                Arrays.stream(shown.segments[0].grid[0]).mapToObj(stops::e).toList());
        draw(screen, () -> renderer.overlay.renderBuffer.startPoint.size > 0);
        // Fitted to the route at zoom 12, where only its end stops get their dots.
        assertEquals(12, renderer.zoomLevel);
        assertEquals(Arrays.asList("Pętla Zatorze", "Osiedle Zawada"), Arrays.stream(
                renderer.overlay.renderBuffer.startPoint.data, 0, renderer.overlay.renderBuffer.startPoint.size).mapToObj(stops::d).toList());
    }

    @Test
    public void givenPointIsCentredWithItsName() throws Exception {
        AppDriver.installCity();
        // The intent of MapHelper.i0, as the address search and the bike list send it.
        Intent point = new Intent().putExtra("PARAM_NAME", "Królewiecka 100")
                .putExtra("PARAM_LATITUDE", 54168000).putExtra("PARAM_LONGITUDE", 19425000);
        MapOsmActivity screen = opened(Robolectric.buildActivity(MapOsmActivity.class, point).setup().get());
        MapController map = screen.getMapView();
        assertEquals("Królewiecka 100", ((OsmMapView) map).renderer.overlay.route.startPoint.name);
        assertEquals(15, map.getZoom());
        assertEquals(54168000, MapHelper.s0(map.getMapCenterY()), 100);
        assertEquals(19425000, MapHelper.q0(map.getMapCenterX()), 100);
    }

    @Test
    public void stopActionsOpenTimetablesPathsSharingAndTripPlanning() throws Exception {
        StopCoordinates stops = AppDriver.installCity().getResources();
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("CFG_MAP_TYPE", "osm").commit();
        MapOsmActivity screen = opened(Robolectric.buildActivity(MapOsmActivity.class).setup().get());
        screen.getMapView().setCenterGeoXy(MapHelper.T(19.4010), MapHelper.Q(54.1570), 16, false, null);
        draw(screen, () -> screen.selectedPoint != null && screen.selectedPoint.index != 0);
        assertEquals("Ratusz", stops.d(screen.selectedPoint.index));

        screen.onContextItemSelected(new RoboMenuItem(R.id.busStopSchedule));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusStopAllScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("PARAM_BUS_STOP_ID", 0));

        screen.onContextItemSelected(new RoboMenuItem(R.id.lineSchedule));
        AlertDialog lines = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = lines.getListView().getAdapter();
        assertEquals(Arrays.asList("1 - Osiedle Zawada", "1 - Pętla Zatorze", "10 - Dworzec", "10 - Park Modrzewie"),
                IntStream.range(0, rows.getCount()).mapToObj(rows::getItem).toList());
        lines.getListView().performItemClick(null, 3, 3);
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShowBusStopScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10|0|2", next.getStringExtra("PARAM_LINE_NAME") + "|" + next.getIntExtra("PARAM_DIRECTION_NR", -1)
                + "|" + next.getIntExtra("PARAM_BUS_STOP_NR", -1));

        // All paths through the stop: both directions of 1 and of 10, a colour per line, centred on the stop.
        screen.onContextItemSelected(new RoboMenuItem(R.id.showAllPath));
        MapOsmActivity paths = opened(AppDriver.next());
        Itinerary shown = ((OsmMapView) paths.getMapView()).renderer.overlay.route;
        assertEquals(Arrays.asList("1", "1", "10", "10"), Arrays.stream(shown.segments).map(o -> o.name).toList());
        assertTrue(shown.segments[0].index == shown.segments[1].index && shown.segments[1].index != shown.segments[2].index);
        assertEquals(14, paths.getMapView().getZoom());
        assertEquals(54157000, MapHelper.s0(paths.getMapView().getMapCenterY()), 100);

        screen.onContextItemSelected(new RoboMenuItem(R.id.shareCoordinates));
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareCoordinatesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(54157000, next.getIntExtra("PARAM_LATITUDE", 0), 100);
        assertEquals(19401000, next.getIntExtra("PARAM_LONGITUDE", 0), 100);

        // Navigate: from my location to the picked stop, in the trip planner of the start screen.
        screen.findViewById(R.id.navigate).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("@S;0;0;" + screen.getString(R.string.myLocation), next.getStringExtra("PARAM_BUS_STOP_FROM_NAME"));
        assertEquals("Ratusz", next.getStringExtra("PARAM_BUS_STOP_TO_NAME"));
        assertTrue(screen.isFinishing());
    }
}
