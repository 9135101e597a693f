package app.model;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.OfflineConnectionSearch;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.MultiHolder;
import app.map.StopList;
import app.schedule.ConnectionBuffer;
import app.schedule.RouteSegment;
import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;

/** The offline connection search over the installed timetable, as SearchResultsTask runs it. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    @Test
    public void findsAConnectionWithOneChangeOffline() throws Exception {
        CityRelease city = AppDriver.installCity();
        SearchConnectionParams params = params("Dworzec", "Bażantarnia");

        OfflineConnectionSearch engine = new OfflineConnectionSearch(city, null);
        SearchRequest request = new SearchRequest();
        request.params = params;
        request.fromStops = new StopList(params.searchFrom);
        request.toStops = new StopList(params.searchTo);
        int size = city.release.timeTables.size() + 2;
        request.reachable = new boolean[size][size];
        CompositeRoute route = engine.o(request);

        assertEquals("[10 Dworzec 8:20 - Katedra 8:30, 2 Katedra 8:37 - Bażantarnia 8:44]", firstResult(route.routes, params));
    }

    /** The parameters of a search from Monday 08:00 with the app's defaults and one change. */
    private static SearchConnectionParams params(String from, String to) {
        SearchConnectionParams p = new SearchConnectionParams();
        p.searchFrom = new SearchPointBusStop(from);
        p.searchTo = new SearchPointBusStop(to);
        p.maxChanges = 1;
        p.findStartTime = true;
        p.time = 480;
        p.minChangeTime = 1;
        p.maxWaitTime = 60;
        p.walkSpeed = 60;
        p.maxWalkFromTo = 500;
        p.maxWalkOnChange = 300;
        return p;
    }

    /** The rides of the first connection of the result list (RouteSearch, ConnectionBuffer). */
    private static String firstResult(RouteNode[] routes, SearchConnectionParams params) throws Exception {
        RouteSearch search = new RouteSearch(routes, params.time, params.weightTime, params.findStartTime,
                SearchMode.showSimilarToOptimalRides);
        ConnectionBuffer results = new ConnectionBuffer(search, params.time, true, params.findStartTime, null);
        RouteSegment first = results.getEntry(0);
        List<String> rides = new ArrayList<>();
        for (Connection c : first.connections)
            if (c instanceof JourneyDetails) {
                JourneyDetails ride = (JourneyDetails) c;
                rides.add(ride.origin + " " + ride.boardingStopName + " " + MultiHolder.formatMinutesOfDay(ride.departure)
                        + " - " + ride.alightingStopName + " " + MultiHolder.formatMinutesOfDay(ride.arrival));
            }
        return rides.toString();
    }
}
