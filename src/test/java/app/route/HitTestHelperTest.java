package app.route;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.MultiHolder;
import app.data.DirectionEntry;
import app.model.CompositeRoute;
import app.model.JourneyDetails;
import app.model.RouteNode;
import app.schedule.LabeledText;
import app.schedule.LazyTimetable;
import app.schedule.RouteComparator;
import app.schedule.SimpleTimetable;
import app.schedule.Trip;
import timetable.RideRow;
import app.util.CityRelease;
import model.DataSource;
import model.Direction;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.ShowRideActivity;
import rules.tree.OrGroup;

/** The timetable core behind the stop, line and ride screens, on the stand-in city. */
@RunWith(RobolectricTestRunner.class)
public class HitTestHelperTest {

    /** The person's search box (StopNameFilter), then the stop's lines (ShowBusStopScheduleActivity). */
    @Test
    public void findsAStopByNameWithItsLinesAndDirections() throws Exception {
        CityRelease city = AppDriver.installCity();
        DataSource network = city.getNetwork();
        char[][] words = DataSource.splitWords("plac slow");
        List<String> found = new ArrayList<>();
        for (Object stop : network.getStops())
            if (DataSource.matches(((LabeledText) stop).text, words))
                found.add(((LabeledText) stop).text);
        assertEquals("[Plac Słowiański]", found.toString());

        List<String> directions = new ArrayList<>();
        for (Object o : HitTestHelper.findDirections(network.findStopId(0, found.get(0)), network, city.release, city.loader))
            directions.add(((DirectionEntry) o).direction.line.name + " " + ((DirectionEntry) o).direction.name);
        assertEquals("[1 Pętla Zatorze, 1 Osiedle Zawada, 10 Park Modrzewie, 10 Dworzec]", directions.toString());
    }

    /** A line's stops (SelectBusStopActivity) and its timetable days at a stop (ShowBusStopScheduleActivity). */
    @Test
    public void showsALinesStopsAndDays() throws Exception {
        CityRelease city = AppDriver.installCity();
        Direction direction = city.release.loadTimeTable(0, "2").directions[0];
        List<String> stops = new ArrayList<>();
        for (model.BusStopItem stop : direction.stops)
            stops.add(stop.name);
        assertEquals("[Pętla Zatorze, Cmentarz, Katedra, Rynek Rybny, Bażantarnia]", stops.toString());
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5, 6}, direction.daysForStop(2));
    }

    /**
     * A stop's departures from the reference day and time (BusStopScheduleLoadTask, ungrouped), and
     * the first ride's times at each stop (ShowRideActivity).
     */
    @Test
    public void listsTheNextDeparturesAtAStopAndTheRide() throws Exception {
        CityRelease city = AppDriver.installCity();
        assertEquals("[8:04 1 Pętla Zatorze, 8:13 1 Osiedle Zawada, 8:34 1 Pętla Zatorze]", departures(city, 0, 480, 3, rides -> { }));
        assertEquals("[8:04 1 Pętla Zatorze, 8:13 1 Osiedle Zawada, 9:04 1 Pętla Zatorze]", departures(city, 6, 480, 3, rides -> { }));

        JourneyDetails first = ((LazyTimetable) lastList).getItemAt(0).getFirstConnection();
        ArrayList<RideRow> rows = new ArrayList<>();
        ShowRideActivity.collectRideStops(city.release.loadTimeTable(first.tripIndex, first.origin).directions[first.tripIndex],
                first.boardingStop, -1, first.pinnedIndex, rows, new int[2]);
        List<String> times = new ArrayList<>();
        for (RideRow row : rows)
            times.add(row.timeText + " " + row.stop.name);
        assertEquals("[8:00 Osiedle Zawada, 8:04 Szpital, 8:07 Plac Słowiański, 8:09 Ratusz, 8:14 Uniwersytet, 8:17 Pętla Zatorze]",
                times.toString());
    }

    /**
     * All departures at a stop grouped by line and direction (BusStopAllScheduleActivity), with
     * real-time data off: no delays, nothing registered.
     */
    @Test
    public void groupsAllDeparturesAtAStopByLineWithRealTimeOff() throws Exception {
        CityRelease city = AppDriver.installCity();
        String grouped = departures(city, 0, 480, -1, rides -> {
            assertFalse(city.realTime.enabled);
            assertNull(city.realTime.awaitResult(rides));
            city.realTime.register(null, rides);
            assertEquals(0, city.realTime.listeners.size());
        });
        assertEquals("[8:05 10 Park Modrzewie, 8:08 1 Osiedle Zawada, 8:09 1 Pętla Zatorze, 8:09 10 Dworzec]", grouped);
    }

    private Object lastList;

    interface RealTime {
        void check(HashSet stopIds) throws Exception;
    }

    /**
     * The departures at Szpital (limit > 0: the first ones of the ungrouped list) or at Ratusz
     * (limit -1: the first of each line and direction), as BusStopScheduleLoadTask loads them.
     */
    private String departures(CityRelease city, int day, int minute, int limit, RealTime realTime) throws Exception {
        MultiHolder.getInstance().first = day;
        MultiHolder.getInstance().second = minute;
        int stop = city.getNetwork().findStopId(0, limit > 0 ? "Szpital" : "Ratusz");
        OrGroup timetable = HitTestHelper.fromBusStop(stop, -1, city.release.cityRouter, city.getNetwork(), city.release, city.loader);
        RouteNode ride = HitTestHelper.buildRoute(timetable, (short) 0, 0, false, true, city.release);
        HashSet ids = new HashSet();
        for (RouteNode r : ((CompositeRoute) ride).routes)
            BusStopAllScheduleActivity.collectStopIds(r, ids);
        int offsetTime = Math.max(0, MultiHolder.getInstance().currentMinuteOfWeek());
        ride.seekTo(offsetTime, true);
        realTime.check(ids);
        List<String> shown = new ArrayList<>();
        List<Trip> trips;
        if (limit > 0) {
            LazyTimetable list = new LazyTimetable();
            list.lineId = -1;
            list.source = ride;
            list.size = 200;
            list.trips = new Trip[200];
            list.offset = offsetTime;
            list.loadTrips(50, null);
            lastList = list;
            trips = new ArrayList<>();
            for (int i = 0; i < limit; i++)
                trips.add(list.getItemAt(i));
        } else {
            SimpleTimetable list = new SimpleTimetable();
            list.source = ride;
            list.offset = offsetTime;
            list.trips = list.buildTrips(null);
            Collections.sort(list.trips, new RouteComparator(0, null));
            trips = list.trips;
        }
        for (Trip trip : trips) {
            JourneyDetails c = trip.getFirstConnection();
            shown.add(MultiHolder.formatMinutesOfDay(c.departure) + " " + c.origin + " " + c.routeName);
        }
        return shown.toString();
    }
}
