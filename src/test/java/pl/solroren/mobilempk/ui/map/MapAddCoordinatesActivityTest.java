package pl.solroren.mobilempk.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.CacheStore;
import app.map.Itinerary;
import app.map.MapController;
import app.loader.TimetableStore;
import app.server.ServerClient;
import app.util.CityRelease;
import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;
import com.google.android.play.core.appupdate.b_2;
import geo.BusStopItem;
import model.DataSource;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import serial.Serializer;

/**
 * A named point at the map centre (Pro only), and adding missing stop coordinates from the map
 * menu through the coordinates screen (a Google map over the maps-SDK stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MapAddCoordinatesActivityTest {

    @After
    public void unpaid() {
        AppDriver.unpay();
    }

    private static String shown(MapAddCoordinatesActivity add) {
        return ((TextView) add.findViewById(R.id.busStopName)).getText() + "|" + ((TextView) add.findViewById(R.id.directionName)).getText()
                + "|" + ((TextView) add.findViewById(R.id.commandName)).getText();
    }

    @Test
    public void namedPointNeedsProAndIsSavedToTheMapPoints() throws Exception {
        CityRelease city = AppDriver.installCity();
        MapOsmActivity screen = Robolectric.buildActivity(MapOsmActivity.class).setup().get();
        AppDriver.settle(() -> ((OsmMapView) screen.getMapView()).renderer.overlay != null, 10000);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_point));
        assertTrue(AppDriver.shows(screen), AppDriver.shows(screen).contains(screen.getString(R.string.noSubscription)));
        ShadowDialog.getLatestDialog().dismiss();

        // A new account, made paid by the stand-in's own call; the app reads its subscription.
        String token = AppDriver.paidAccount("j37-points", "secret");
        city.settings.putIntegerValue("CFG_USER_ID", new ServerClient().fetchUserId(token));
        b_2.Q(screen, true, null);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_point));
        AlertDialog named = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.shows(screen), AppDriver.shows(screen).contains(screen.getString(R.string.pointName)));
        ((EditText) named.findViewById(R.id.editTextView)).setText("Dom Kultury");
        named.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(() -> false, 200);
        assertEquals(AppDriver.shows(screen), "Punkt zosta\u0142 dodany do listy", ShadowToast.getTextOfLatestToast());

        // The point is saved with the map centre's position, read back by a second store.
        CacheStore live = city.loader;
        CacheStore disk = new CacheStore((DataSource) live.uiController, (TimetableStore) live.stateNode,
                (java.io.File) live.uiState, (String) live.currentLayout);
        disk.load();
        BusStopItem point = (BusStopItem) ((List<?>) disk.workDiffer).get(0);
        assertEquals("Dom Kultury", point.name);
        MapController map = screen.getMapView();
        assertEquals(com.google.android.gms.internal.play_billing.MapHelper.s0(map.getMapCenterY()), point.latitude);
    }

    @Test
    public void stopLackingCoordinatesGetsTheMapCentreOnTheCoordinatesScreen() throws Exception {
        CityRelease city = AppDriver.installCity();
        MapOsmActivity screen = Robolectric.buildActivity(MapOsmActivity.class).setup().get();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_missing_location));
        AppDriver.settle(() -> ShadowToast.getLatestToast() != null, 10000);
        // The stand-in city gives every stop coordinates.
        assertEquals(screen.getString(R.string.coordinatesInfo7), ShadowToast.getTextOfLatestToast());

        StopCoordinates coordinates = city.getResources();
        int katedra = city.getNetwork().get("Katedra", -1);       // its point id is its stop id
        coordinates.f[katedra] = 0;                                // as if the city had no entry for it
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_missing_location));
        AppDriver.settle(() -> AppDriver.shows(screen).contains(screen.getString(R.string.selectDirection)), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(() -> false, 100);
        Intent open = shadowOf(screen).getNextStartedActivity();
        while (open.getComponent() == null)                        // the location permission request
            open = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapAddCoordinatesActivity.class.getName(), open.getComponent().getClassName());
        Itinerary direction = (Itinerary) Serializer.deserialize(open.getByteArrayExtra("PARAM_ADD_MISSING_DIRECTIONS_BS"));
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < direction.pointCount(); i++)
            if (!coordinates.j(direction.pointAt(i)))
                missing.add(coordinates.e(direction.pointAt(i)));
        assertEquals(List.of("Katedra"), missing);

        // The coordinates screen walks the direction's stops; the map centre becomes Katedra's new entry.
        MapAddCoordinatesActivity add = Robolectric.buildActivity(MapAddCoordinatesActivity.class, open).setup().get();
        AppDriver.settle(() -> add.mapController != null && !add.mapController.googleMap.markers.isEmpty(), 10000);
        add.findViewById(R.id.nextButton).performClick();
        add.findViewById(R.id.nextButton).performClick();
        add.findViewById(R.id.prevButton).performClick();
        assertEquals("Cmentarz|2, dir.: Bażantarnia|Change coordinates", shown(add));
        add.findViewById(R.id.nextMissingButton).performClick();
        assertEquals("Katedra|2, dir.: Bażantarnia|Add coordinates", shown(add));
        add.mapController.setCenterGeoXy(MapHelper.T(19.3940), MapHelper.Q(54.1530), 16, false, null);
        AppDriver.settle(() -> false, 100);
        add.findViewById(R.id.savePanel).performClick();
        assertEquals("Katedra|2, dir.: Bażantarnia|Change coordinates", shown(add));
        coordinates.k(coordinates.q, coordinates.s);              // read back from the city's and the user's files
        int entry = coordinates.f[katedra];
        assertEquals(54153000, MapHelper.s0(coordinates.b[entry]), 100);
        assertEquals(19394000, MapHelper.q0(coordinates.a[entry]), 100);
        assertEquals("Katedra", coordinates.d(entry));
        assertEquals(entry, coordinates.l.data[0]);                 // a new entry of the user's
    }
}
