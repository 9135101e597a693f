/*
 * Presents a RouteNode's departures as an array of single-connection Trips of length size, filled
 * on demand. getItemAt calls loadTrips when asked for an index past loadedCount. loadTrips pulls
 * connections from source one at a time and skips those below offset, those not matching routeName
 * or lineId, and those whose boarding stop equals their last stop. setLimit moves offset,
 * repositions source and discards the loaded trips before reloading 40.
 */
package app.schedule;

import app.adapter.TimetableAdapter;
import app.loader.TimeTableNotifier;
import app.model.JourneyDetails;
import app.model.RouteNode;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ErrorWithDetails;

import java.util.Map;

import pl.solroren.mobilempk.R;

/**
 * Adapter that wraps a RouteNode into an indexed, cached list of Trips.
 * Trips are loaded on demand as callers iterate beyond the current position.
 */
public final class LazyTimetable extends TimetableAdapter{
    public RouteNode source;
    public String routeName;
    public int lineId;
    /**
     * The minute value that getDelay results must reach; source is also positioned at this time.
     */
    public int offset;
    public Trip[] trips;
    public int loadedCount;
    public int size;

    @Override
    public final synchronized int getSizeAt(final int index) {

        // Compares the argument with departure times and returns the first trip whose first
        // connection departs at or after it, loading trips as it goes. It stops at the first slot
        // that stays null.
        for (int i = 0; i < size; i++) {
            Trip trip = getItemAt(i);
            if (trip == null)
                break;
            ConnectionItem firstConnection = trip.connections.get(0);
            int departure = firstConnection.connection.departure;
            if (departure>=index)
                return i;
        }
        return -1;
    }

    @Override
    public final synchronized Trip getItemAt(final int index) {
        if (index >= size)
            return null;

        if (index >= loadedCount) {
            try {
                // Loading up to index + 1 fills trips[index], unless a failure is logged below and
                // leaves the slot null.
                loadTrips(index + 1, null);
            } catch (Throwable e) {
                AppLog.getInstance().logThrowable(e);
            }
        }

        return trips[index];
    }

    @Override
    public final int getItemCount() {
        return offset;
    }

    @Override
    public final int getCapacity() {
        return size;
    }

    @Override
    public final synchronized void setLimit(final int limitMins) throws ErrorWithDetails {
        offset = offset + limitMins;

        source.setTime(offset, true);
        trips = new Trip[size];
        loadedCount = 0;

        loadTrips(40, null);
    }

    public final synchronized void loadTrips(int limit, Map obtainedRealtimeInfo) throws ErrorWithDetails {
        if (obtainedRealtimeInfo != null) {
            // Starts up to 20 minutes before offset so delayed departures are still reached.
            int maxDelay = Math.min(TimeTableNotifier.maxDelay(obtainedRealtimeInfo), 20);
            if (maxDelay > 0)
                source.setTime(offset - maxDelay, true);
        }

        int errorCount = 0;
        while (loadedCount < limit) {
            JourneyDetails travelConnection = (JourneyDetails) source.getConnections().get(0);
            source.stepForward();
            int delay = TimeTableNotifier.getDelay(obtainedRealtimeInfo, travelConnection);
            if (delay < offset)
                continue;

            // Connections that begin at their last stop count as empty. After 1000 in a row, the
            // method raises the noSchedule error instead of stepping on.
            if(travelConnection.boardingStop == travelConnection.lastStop) {
                errorCount++;
                if(errorCount >1000)
                    throw new ErrorWithDetails(AppUtils.getLocalizedString(new Object[0], R.string.noSchedule));
                continue;
            }

            if (routeName != null && !travelConnection.origin.equals(routeName))
                continue;
            // A lineId of -1 accepts any trip index.
            if (lineId != -1 && travelConnection.tripIndex != lineId)
                continue;

            Trip trip = new Trip();
            trips[loadedCount] = trip;
            trip.connections.add(new ConnectionItem(travelConnection));
            loadedCount++;
            // only consecutive empty connections count towards the limit
            errorCount = 0;

        }
    }
}
