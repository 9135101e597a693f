package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.map.TileKey;
import app.map.TileMapRenderer;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PreferencesMapActivity;

/** Map settings open the offline map packages (cmd 9); with their offline-map box ticked, a downloaded package draws the map and no tile is fetched. */
@RunWith(RobolectricTestRunner.class)
public class MapDownloadActivityTest {

    @Test
    public void aDownloadedMapPackageDrawsTheMapOffline() throws Exception {
        AppDriver.installCity();
        PreferencesMapActivity prefs = Robolectric.buildActivity(PreferencesMapActivity.class).setup().get();
        Preference download = prefs.findPreference("download_map");
        download.getOnPreferenceClickListener().onPreferenceClick(download);
        Activity screen = AppDriver.next();
        assertEquals(MapDownloadActivity.class, screen.getClass());
        String city = AppDriver.server().cityName();
        AppDriver.settle(() -> AppDriver.shows(screen).contains(city), 10000);
        assertTrue(AppDriver.server().mapPackageName() + " / " + AppDriver.shows(screen), AppDriver.shows(screen).contains(city));

        // Download (not on Wi-Fi: confirmed in a dialog); the screen closes when the package is in.
        screen.findViewById(R.id.download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.shows(screen), AppDriver.settle(screen::isFinishing, 15000));

        // Tile downloads ticked off in the settings: the map's centre tile comes from the package, not
        // scaled from a parent, and the tiles around the package's area are not asked of the server.
        ListView list = prefs.getListView();
        int at = 0;
        while (!"CFG_MAP_OFFLINE".equals(((Preference) list.getAdapter().getItem(at)).getKey()))
            at++;
        list.performItemClick(null, at, at);
        List<String> asked = AppDriver.server().tiles;
        asked.clear();
        MapOsmActivity map = Robolectric.buildActivity(MapOsmActivity.class).setup().get();
        OsmMapView view = (OsmMapView) map.getMapView();
        TileMapRenderer renderer = view.renderer;
        view.surfaceCreated(view.getHolder());
        Canvas frame = new Canvas(Bitmap.createBitmap(1280, 1280, Bitmap.Config.ARGB_8888));
        TileKey[] centre = new TileKey[1];
        BooleanSupplier drawn = () -> {
            renderer.drawMap(renderer.offsetX, renderer.offsetY, renderer.zoomLevel, frame, false);
            centre[0] = renderer.tileLoader.getTile(renderer.offsetX >> 8, renderer.offsetY >> 8, renderer.zoomLevel);
            return centre[0].bitmap != null;
        };
        AppDriver.settle(drawn, 15000);
        AppDriver.settle(() -> drawn.getAsBoolean() && !asked.isEmpty(), 2000);
        view.surfaceDestroyed(view.getHolder());
        assertTrue("no tile at zoom " + renderer.zoomLevel, centre[0].bitmap != null && centre[0].speed == 0);
        assertEquals("[]", asked.toString());
    }
}
