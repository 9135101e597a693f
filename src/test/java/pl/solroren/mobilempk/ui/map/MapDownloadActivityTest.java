package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;

import androidx.appcompat.app.AlertDialog;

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
import prefs.AppPreferences;

/** J39: map settings open the offline map packages (cmd 9); a downloaded package draws the map offline. */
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

        // With tile downloads off, the map's centre tile comes from the package, not scaled from a parent.
        AppPreferences.getPreferences(screen).edit().putBoolean("CFG_MAP_OFFLINE", true).commit();
        MapOsmActivity map = Robolectric.buildActivity(MapOsmActivity.class).setup().get();
        OsmMapView view = (OsmMapView) map.getMapView();
        TileMapRenderer renderer = view.renderer;
        view.surfaceCreated(view.getHolder());
        Canvas frame = new Canvas(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888));
        TileKey[] centre = new TileKey[1];
        AppDriver.settle(() -> {
            renderer.drawMap(renderer.offsetX, renderer.offsetY, renderer.zoomLevel, frame, false);
            centre[0] = renderer.tileLoader.getTile(renderer.offsetX >> 8, renderer.offsetY >> 8, renderer.zoomLevel);
            return centre[0].bitmap != null;
        }, 15000);
        view.surfaceDestroyed(view.getHolder());
        assertTrue("no tile at zoom " + renderer.zoomLevel, centre[0].bitmap != null && centre[0].speed == 0);
    }
}
