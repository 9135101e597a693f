package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.android.gms.internal.play_billing.MapHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.map.TileMapRenderer;
import app.model.SearchPoint;
import app.model.SearchPointBusStop;
import app.model.SearchPointPosition;
import pl.solroren.mobilempk.AppDriver;

/** The picker map returns the stop under the crosshair, or the map centre's coordinates. */
@RunWith(RobolectricTestRunner.class)
public class MapOsmSelectBusStopActivityTest {

    /** Opens the picker centred on Ratusz (54.1570 N, 19.4010 E), draws it and taps the select button. */
    private static SearchPoint pick(String mode) throws Exception {
        AppDriver.installCity();
        MapOsmSelectBusStopActivity screen = Robolectric.buildActivity(MapOsmSelectBusStopActivity.class,
                new Intent().putExtra(mode, true)).setup().get();
        OsmMapView map = (OsmMapView) screen.getMapView();
        TileMapRenderer renderer = map.renderer;
        AppDriver.settle(() -> renderer.overlay != null, 10000);
        map.setCenterGeoXy(MapHelper.T(19.4010), MapHelper.Q(54.1570), 16, false, null);
        map.surfaceCreated(map.getHolder());
        Bitmap frame = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        AppDriver.settle(() -> {
            renderer.drawMap(renderer.offsetX, renderer.offsetY, renderer.zoomLevel, new Canvas(frame), false);
            return screen.selectedPoint != null && screen.selectedPoint.index != 0;
        }, 5000);
        map.surfaceDestroyed(map.getHolder());
        screen.bottomButtonText.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return SearchPoint.deserialize(shadowOf(screen).getResultIntent().getStringExtra("PARAM_SEARCH_POINT"));
    }

    @Test
    public void returnsTheStopUnderTheCrosshairOrTheCentresCoordinates() throws Exception {
        assertEquals("Ratusz", ((SearchPointBusStop) pick("PARAM_SELECT_ONLY_BUS_STOP")).busStopName);
        SearchPointPosition point = (SearchPointPosition) pick("PARAM_SELECT_ONLY_COORDINATES");
        assertEquals(54157000, point.primary, 100);
        assertEquals(19401000, point.secondary, 100);
    }
}
