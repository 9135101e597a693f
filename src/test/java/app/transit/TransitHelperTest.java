package app.transit;

import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.CompositeRoute;
import app.model.RouteSearchTest;
import app.model.SearchConnectionParams;
import app.route.HitTestHelper;
import app.server.ServerClient;
import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;
import rules.tree.OrGroup;

/** The online connection search: the stand-in's /appSearch, timed on the local timetable. */
@RunWith(RobolectricTestRunner.class)
public class TransitHelperTest {

    @Test
    public void findsAConnectionWithOneChangeOnline() throws Exception {
        CityRelease city = AppDriver.installCity();
        SearchConnectionParams params = RouteSearchTest.params("Dworzec", "Bażantarnia");
        params.onlineSearchMode = true;

        TransitHelper search = new TransitHelper(params, city, "device-1");
        String url = search.buildSearchUrl(ServerClient.apiBaseUrl);
        OrGroup found = search.parseRoutes(new DataInputStream(new ServerClient().openStream(url)));
        CompositeRoute route = (CompositeRoute) HitTestHelper.buildRoute(found, params.walkSpeed, params.maxWaitTime, false, true, city.release);

        assertEquals("[10 Dworzec 8:20 - Katedra 8:30, 2 Katedra 8:37 - Bażantarnia 8:44]",
                RouteSearchTest.firstResult(route.routes, params));
    }
}
