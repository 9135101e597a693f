/*
 * Turns a RouteNode, or each route of a CompositeRoute, into Trips that each read a run of
 * connections from their own route. buildTrips creates one Trip per route, fills it through
 * readConnections and drops empty trips. It fails with noSchedule if none remain and sorts the
 * rest. getConnection reads more connections into a trip only when a caller asks past what was
 * read. setLimit shifts offset earlier and rebuilds the whole list.
 */
package app.schedule;

import app.adapter.TimetableAdapter;
import app.loader.TimeTableNotifier;
import app.model.CompositeRoute;
import app.model.JourneyDetails;
import app.model.RouteNode;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ErrorWithDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import pl.solroren.mobilempk.R;

/**
 * Adapter that wraps a RouteNode (or each route of a CompositeRoute) into a sorted list of Trips.
 * Further connections of a trip are read on demand.
 */
public final class SimpleTimetable extends TimetableAdapter{
    public RouteNode source;
    public int offset;
    public ArrayList<Trip> trips;

    public final synchronized ArrayList<Trip> buildTrips(Map realtimeDelays) throws ErrorWithDetails {
        ArrayList<Trip> trips = new ArrayList<Trip>();

        // With a limit of 10, readConnections stops once a trip holds 11 connections.
        int maxSearchOffset = 10;
        if (realtimeDelays != null) {
            int maxDelay = Math.min(TimeTableNotifier.maxDelay(realtimeDelays), 20);
            if (maxDelay > 0)
                source.setTime(offset - maxDelay, true);
        }

        if (source instanceof CompositeRoute) {
            // Each route advances its own source, so trips are read independently.
            for (RouteNode route : ((CompositeRoute) source).routes) {
                Trip trip = new Trip();
                trip.source = route;

                readConnections(trip, maxSearchOffset, realtimeDelays);
                if (!trip.connections.isEmpty())
                    trips.add(trip);
            }
        } else {
            Trip trip = new Trip();
            trip.source = source;
            readConnections(trip, maxSearchOffset, realtimeDelays);
            if (!trip.connections.isEmpty())
                trips.add(trip);
        }

        if (trips.isEmpty())
            throw new ErrorWithDetails(AppUtils.getLocalizedString(new Object[0], R.string.noSchedule));

        Collections.sort(trips, new androidx.viewpager2.widget.ListComparator(2));

        return trips;
    }

    public final void readConnections(Trip trip, int limit, Map realtimeDelays) throws ErrorWithDetails {
        RouteNode source = trip.source;
        ArrayList<ConnectionItem> items = trip.connections;

        int maxIterations = 10000;
        // Runs until items.size() exceeds limit, so getConnection's call with connIndex leaves
        // index connIndex filled.
        while (limit >= items.size()) {
            JourneyDetails travelConnection = (JourneyDetails) source.getConnections().get(0);
            source.stepForward();
            int delay = TimeTableNotifier.getDelay(realtimeDelays, travelConnection);
            // Connections whose getDelay value is below offset are passed over without counting
            // toward either limit.
            if (delay < offset)
                continue;

            if(travelConnection.boardingStop == travelConnection.lastStop) {
                // Unlike LazyTimetable, this counter is never reset. After 10000 empty connections
                // in total the read ends, keeping what was gathered.
                maxIterations--;
                if(maxIterations<0) {
                    AppLog.getInstance().reportError("Przerwano petle readConnections");
                    return;
                }
                continue;
            }

            items.add(new ConnectionItem(travelConnection));
        }
    }

    @Override
    public final synchronized int getSizeAt(final int index) {

        // Compares the argument with departure times and returns the first trip whose first
        // connection departs at or after it, or -1.
        for (int i = 0; i < trips.size(); i++) {
            ConnectionItem firstConnection = getItemAt(i).connections.get(0);
            int departure = firstConnection.connection.departure;
            if (departure>=index)
                return i;
        }
        return -1;
    }

    @Override
    public final synchronized Trip getItemAt(final int index) {
        return (index < trips.size()) ? trips.get(index) : null;
    }

    @Override
    public final int getItemCount() {
        return offset;
    }

    @Override
    public final int getCapacity() {
        return trips.size();
    }

    @Override
    public final synchronized void setLimit(final int minutes) throws ErrorWithDetails {
        // Moves the window 5 minutes earlier and rebuilds the trips without realtime delays.
        offset = offset - 5;

        source.setTime(offset, true);
        trips = buildTrips(null);
    }

    public final synchronized ConnectionItem getConnection(final int tripIndex, final int connIndex) throws ErrorWithDetails {
        final Trip trip = trips.get(tripIndex);
        if (connIndex < trip.connections.size())
            return trip.connections.get(connIndex);

        readConnections(trip, connIndex, null);
        return trip.connections.get(connIndex);
    }
}
