package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.data.BikeStation;
import app.map.TileMapRenderer;
import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;

/** The own-renderer map opens on the city with its bike stations and fills its tile cache from the tile server. */
@RunWith(RobolectricTestRunner.class)
public class MapOsmActivityTest {

    @Test
    public void mapShowsBikeStationsAndCachesTilesFromTheServer() throws Exception {
        AppDriver.installCity();
        MapOsmActivity screen = Robolectric.buildActivity(MapOsmActivity.class).setup().get();
        OsmMapView map = (OsmMapView) screen.getMapView();
        TileMapRenderer renderer = map.renderer;
        AppDriver.settle(() -> renderer.overlay != null, 10000);
        assertEquals(11, map.getZoom());
        assertEquals(Arrays.asList("Dworzec", "Ratusz", "Uniwersytet"),
                Arrays.stream(renderer.overlay.markers).map(s -> ((BikeStation) s).name).sorted().toList());

        // The surface appears; frames drawn around the centre fetch its tile into the file cache.
        map.surfaceCreated(map.getHolder());
        File tile = new File(CityRelease.getMapDataFolder(screen),
                "11/" + (renderer.offsetX >> 8) + "/" + (renderer.offsetY >> 8) + ".png.tile");
        Bitmap frame = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        AppDriver.settle(() -> {
            renderer.drawMap(renderer.offsetX, renderer.offsetY, renderer.zoomLevel, new Canvas(frame), false);
            return tile.length() > 0;
        }, 15000);
        map.surfaceDestroyed(map.getHolder());
        assertTrue(tile + " not cached", tile.exists());
        byte[] png = Files.readAllBytes(tile.toPath());
        assertEquals("PNG", new String(png, 1, 3, "ISO-8859-1"));
    }
}
