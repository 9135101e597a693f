/*
 * Offers offline map packages for download, where each LineInfo in busStops carries a city, a zoom
 * level, a byte size and a tile count. Three buttons route through MapDownloadClickListener codes
 * 0 to 2 to the city picker, the zoom picker and startDownload. The chosen city and zoom are kept
 * as view tags on the city and max_zoom buttons. selectCity and selectMaxZoom set those tags, and
 * startDownload and showMaxZoomPicker read them back. onCreate starts MapAndAccountTask only when
 * a network is available.
 */
package pl.solroren.mobilempk.ui.map;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.z_2;
import androidx.viewpager2.widget.ListComparator;

import app.map.CoordinatesAndLogonTask;
import app.map.DialogClickListener;
import app.map.MapAndAccountTask;
import app.map.MapDownloadClickListener;

import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;
import app.util.TransferException;
import app.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

import app.dialog.DialogBuilder;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import app.model.LineInfo;

import tasks.BackgroundTask;

public class MapDownloadActivity extends MyActivity {

    public static final int DEFAULT_VALUE = 0;

	public ArrayList<LineInfo> busStops;

    public static void showCityPicker(final MapDownloadActivity act) {
        // Keyed by city name: a later package with the same name replaces the stored City, so each
        // name is listed once, in the order given by ListComparator(12).
        final TreeMap<String, City> cities = new TreeMap<String, City>(new ListComparator(12));

        if (act.busStops == null)
            return;

        for (final LineInfo bs : act.busStops) {
            cities.put(bs.city.name, bs.city);
        }

        final DialogBuilder db = new DialogBuilder(act);
        db.setTitle(R.string.selectCity);
        final String[] cityArray = (String[]) cities.keySet().toArray(new String[cities.size()]);
        final String currentCity = ((Button) act.findViewById(R.id.city)).getText().toString();

        // Stays -1, leaving no item checked, when the button text matches no city name, for
        // example before any city has been chosen.
        int selected = -1;

        for (int i = 0; i < cityArray.length; ++i) {
            if (cityArray[i].equals(currentCity)) {
                selected = i;
                break;
            }
        }

        db.setSingleChoiceItems(cityArray, selected, new DialogClickListener(act, cities, cityArray, 1));
        db.create().show();
    }


    public static void startDownload(MapDownloadActivity act) throws TransferException {
        final City city = (City) act.findViewById(R.id.city).getTag(R.id.CITY_TYPE);

        if (city == null) {
            Toast.makeText(act, R.string.noCitySelected, Toast.LENGTH_SHORT).show();
            return;
        }

        final Integer zoom = (Integer) act.findViewById(R.id.max_zoom).getTag(R.id.MAX_ZOOM);

        if (zoom == null) {
            Toast.makeText(act, R.string.noMaxZoomSelected, Toast.LENGTH_SHORT).show();
            return;
        }

        // Includes every package of the city from zoom 0 up to the chosen zoom, so choosing 12
        // sums the sizes and tiles of all levels up to and including 12.
        final ArrayList fbs = act.filterStops(city, DEFAULT_VALUE, zoom.intValue());
        long size = 0;
        int tileCount = 0;

        for (final Iterator iter = fbs.iterator(); iter.hasNext();) {
            final LineInfo bs = (LineInfo) iter.next();
            size += bs.size;
            tileCount += bs.tileCount;
        }

        final File targetDir = CityRelease.getMapDataFolder(act);
        AppUtils.createDirectoryWithRetry(targetDir);

        // Requires the total size plus 1 MiB (1048576 bytes) of headroom; for example, 50 MiB of
        // packages needs at least 51 MiB of usable space.
        if (targetDir.getUsableSpace() < size + 1024 * 1024)
        {
            Toast.makeText(act, act.getString(R.string.noSpaceLeftInLocation) + " " + CityRelease.getMapDataFolder(act).getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return;
        }

        final ConnectivityManager connManager = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);

        // On Wi-Fi the download starts at once, with tileCount as the progress maximum. On any
        // other connection, or when no active network info is reported, a confirmation dialog is
        // shown first, and z_2 receives the same packages and count.
        if (connManager != null && connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
            final BackgroundTask task1 = new CoordinatesAndLogonTask(act, act, fbs);
            task1.setProgressMax(tileCount);
            task1.execute();
        } else {
            UiUtils.showResourceDialog(act, R.string.mapDownloadInfo1, R.string.download, new z_2(act, fbs, tileCount), android.R.string.cancel, null);
        }
    }

    public static void showMaxZoomPicker(final MapDownloadActivity act) {
        final City city = (City) act.findViewById(R.id.city).getTag(R.id.CITY_TYPE);

        if (city == null) {
            Toast.makeText(act, R.string.noCitySelected, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only zoom levels 12 to 20 are offered. Each package in that range gives one "x N" entry,
        // in the order filterStops sorts them.
        final ArrayList<LineInfo> fbs = act.filterStops(city, 12, 20);
        final Integer oldZoom = (Integer) act.findViewById(R.id.max_zoom).getTag(R.id.MAX_ZOOM);

        int selected = -1;
        final String[] zoomLevels = new String[fbs.size()];

        for (int i = 0; i < zoomLevels.length; ++i) {
            zoomLevels[i] = "x " + fbs.get(i).zoom;

            if (oldZoom != null && oldZoom.intValue() == fbs.get(i).zoom) {
                selected = i;
            }
        }

        final DialogBuilder db = new DialogBuilder(act);
        db.setTitle(R.string.selectMaxZoom);

        // Code 2 marks this listener as the zoom picker, while the city picker uses code 1 with
        // different arguments.
        db.setSingleChoiceItems(zoomLevels, selected, new DialogClickListener(act, fbs, city, 2));
        db.create().show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_download_window);

        findViewById(R.id.city).setOnClickListener(new MapDownloadClickListener(this, 0));
        findViewById(R.id.max_zoom).setOnClickListener(new MapDownloadClickListener(this, 1));
        findViewById(R.id.download).setOnClickListener(new MapDownloadClickListener(this, 2));

        // The listeners are attached before this check. Without a network, only a message is shown
        // and MapAndAccountTask is not started.
        if (!AppUtils.isNetworkAvailable(this)) {
            UiUtils.showMessage(this, this.getString(R.string.noInternetConnection));
            return;
        }

        new MapAndAccountTask(MapDownloadActivity.this, this).execute();

    }

    /**
     * Both zoom bounds are inclusive, and matching is by cityId rather than by name. The result is
     * a raw list sorted with ListComparator(1), and an empty list is returned when nothing
     * matches.
     */
    public final ArrayList filterStops(final City city, final int minZoom, final int maxZoom) {
        final ArrayList ff = new ArrayList();

        for (final LineInfo bs : busStops) {
            if (bs.city.cityId == city.cityId && bs.zoom >= minZoom && bs.zoom <= maxZoom)
                ff.add(bs);
        }

        Collections.sort(ff, new ListComparator(1));

        return ff;
    }

    public final void selectCity(final City city) throws TransferException {
        if (busStops == null)
            return;

        int maxZoom = 0;
        final Button btn = (Button) findViewById(R.id.city);
        btn.setText(city.name);
        btn.setTag(R.id.CITY_TYPE, city);

        final int cityId = city.cityId;

        // Finds the highest zoom among the city's packages; it stays 0 when the city has none, and
        // then selectMaxZoom is called with 0.
        for (final LineInfo bs : busStops) {
            if (bs.city.cityId == cityId) {
                if (bs.zoom > maxZoom)
                    maxZoom = bs.zoom;
            }
        }

        //by default, download with at most 12x zoom
        selectMaxZoom(city, Math.min(12, maxZoom));
    }

    public final void selectMaxZoom(final City city, final int maxZoom) throws TransferException {
        final ArrayList filteredStops = filterStops(city, DEFAULT_VALUE, maxZoom);
        long size = 0;

        for (final Iterator iter = filteredStops.iterator(); iter.hasNext();) {
            final LineInfo bs = (LineInfo) iter.next();
            size += bs.size;
        }

        final Button btn = (Button) findViewById(R.id.max_zoom);
        btn.setText("x " + maxZoom);
        btn.setTag(R.id.MAX_ZOOM, Integer.valueOf(maxZoom));

        final TextView freeSpace = (TextView) findViewById(R.id.free_space);

        final File targetDir = CityRelease.getMapDataFolder(this);
        AppUtils.createDirectoryWithRetry(targetDir);
        final double availableSpace = targetDir.getUsableSpace();
        // Free space is shown in MiB with two decimals; for example, 1073741824 bytes prints as
        // "1024.00 MB".
        freeSpace.setText(String.format("%5.2f MB", availableSpace / 1024 / 1024));

        final TextView mapSize = (TextView) findViewById(R.id.map_size);
        // One MB is added to the displayed size, the same margin startDownload checks for. For
        // example, 3145728 bytes of packages shows " 4.00 MB", padded to width 5.
        mapSize.setText(String.format("%5.2f MB", (size / 1024.0) / 1024 + 1));
    }

}
