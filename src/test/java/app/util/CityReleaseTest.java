package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.android.gms.internal.ads.ea0;
import com.google.android.gms.internal.play_billing.j_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.loader.TimetableStore;
import app.schedule.LabeledText;
import favorites.RouteItem;
import groups.BusStopGroup;
import pl.solroren.mobilempk.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class CityReleaseTest {

    @Test
    public void loadsTheInstalledCity() throws Exception {
        CityRelease city = AppDriver.installCity();

        assertEquals(32, city.city.cityId);
        assertEquals(7, city.getTimetable().id);
        assertEquals("Ratusz", city.getNetwork().getString(city.getNetwork().findStopId(0, "Ratusz")));
        assertEquals("[1, 2, 10]", city.release.timeTables.keySet().toString());
        // XY.dat: Szpital's stop post (point 8) at 54.1660 N, 19.4200 E.
        ea0 xy = city.getResources();
        int entry = xy.f(8);
        assertEquals("Szpital", xy.getBusStopName(entry));
        assertEquals(19.4200, j_2.C(xy.a[entry]), 1e-4);
        assertEquals(54.1660, j_2.E(xy.b[entry]), 1e-4);
    }

    @Test
    public void refusesATimetableSchemaBelow8() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDriver.installCity();
        File schVer = new File(TimetableStore.cityDir(context, 32), "schVer.txt3");
        Files.write(schVer.toPath(), "S3 2025.01.06 7 X Polska M".getBytes(StandardCharsets.UTF_8));
        CityRelease.release();

        CityRelease city = CityRelease.getInstance(context);

        assertFalse(city.initialized);
        assertNull(city.release);
    }

    @Test
    public void keepsGroupsAndFavouritesInCgDat() throws Exception {
        CityRelease city = AppDriver.installCity();
        // As PackageGroupsActivity adds a group (MinChangeEditListener) and a stop favourite
        // (UiUtils.addToFavorites).
        BusStopGroup group = new BusStopGroup();
        group.name = "Centrum";
        group.changeTime = 5;
        group.busStops = new IntList(2);
        group.busStops.add(1);
        group.busStops.add(3);
        ((ArrayList) city.loader.responseBuffer).add(group);
        city.getNetwork().indexOf(group.name, (byte) 2);
        city.loader.recalculate();
        city.loader.save();
        city.loader.addFavorite(new RouteItem("Szpital"));

        CityRelease.release();
        CityRelease again = CityRelease.getInstance(RuntimeEnvironment.getApplication());
        again.waitUntilReady();

        BusStopGroup back = again.loader.findGroup(again.getNetwork().findStopId(0, "Centrum"));
        assertEquals(5, back.changeTime);
        assertArrayEquals(new int[] {1, 3}, back.busStops.toArray());
        assertNotNull(again.loader.findByName("Szpital"));
        ArrayList names = new ArrayList();
        for (Object o : again.getNetwork().getGroupedStops())
            names.add(((LabeledText) o).text);
        assertEquals("[Bażantarnia, Centrum, Cmentarz]", names.subList(0, 3).toString());
    }
}
