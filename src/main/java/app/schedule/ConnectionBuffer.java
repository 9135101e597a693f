/*
 * Builds a list of route segments from a RouteSearch in batches, holding at most capacity entries
 * in a fixed array. The constructor loads the first 40, and getEntry and findIndexAtTime load
 * further batches as callers read near the end of what is loaded. fill walks the search one result
 * at a time. It drops results with no JourneyDetails, results that isDuplicate matches and, when
 * filterByTime is set, results whose getDelay value is below earliestMinutes. When sortResults is
 * set, it then sorts the loaded prefix. Every public method is synchronized on the buffer, so
 * loading and reading never interleave.
 */
package app.schedule;

import app.loader.TimeTableNotifier;
import app.model.Connection;
import app.model.JourneyDetails;
import app.model.RouteSearch;
import app.util.AppLog;
import app.util.ErrorWithDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Lazily loaded, de-duplicated list of route segments from a RouteSearch.
 */
public final class ConnectionBuffer {
    public final RouteSearch source;
    /**
     * Upper bound on entries. It starts at 200 and drops to loadedCount when the search fails
     * after giving some results, which ends the list there.
     */
    public int capacity;
    public RouteSegment[] entries;
    /**
     * Entries below this index are filled; later slots stay null.
     */
    public int loadedCount;
    public int earliestMinutes;
    public final boolean sortResults;
    public final boolean filterByTime;

    public ConnectionBuffer(final RouteSearch source, int currentMinutes, boolean lazyLoad, boolean hideEarlier,
                            Map realtimeData) throws ErrorWithDetails {
        this.source = source;
        this.capacity = 200;
        this.sortResults = lazyLoad;
        this.earliestMinutes = currentMinutes;
        this.filterByTime = hideEarlier;
        this.entries = new RouteSegment[this.capacity];

        fill(40, realtimeData);
    }

    /**
     * Reads through getEntry, so it can load batches until it finds the first entry departing at
     * or after time or reaches capacity. Returns -1 if no entry qualifies.
     */
    public final synchronized int findIndexAtTime(final int time) {
        for (int i = 0; i < this.capacity; i++) {
            RouteSegment entry = getEntry(i);
            if (entry != null && entry.firstConnection.departure >= time) {
                return i;
            }
        }
        return -1;
    }

    public final synchronized RouteSegment getEntry(final int index) {
        if (index >= this.capacity) {
            return null;
        }

        // Preloads once the requested index is within 10 of the loaded count. With 40 loaded,
        // index 30 reaches the threshold and triggers fill(60).
        int preloadThreshold = this.loadedCount - 10;
        if (index >= preloadThreshold && this.loadedCount < this.capacity) {
            try {
                fill(Math.min(this.capacity, index + 30), null);
            } catch (Throwable t) {
                AppLog.getInstance().logThrowable(t);
            }
        }

        return this.entries[index];
    }

    public final synchronized void fill(int count, Map realtimeData) throws ErrorWithDetails {
        try {
            // Moving the search back by the largest delay, capped at 20 minutes, lets journeys
            // scheduled before the current time but running late appear again.
            if (this.filterByTime && realtimeData != null) {
                int maxDelay = Math.min(TimeTableNotifier.maxDelay(realtimeData), 20);
                if (maxDelay > 0) {
                    this.source.advanceBy(-maxDelay);
                }
            }

            int target = Math.min(count, this.capacity);
            boolean isFirst = true;
            while (this.loadedCount < target) {
                // The first pass reads source.current without advancing. If an earlier call
                // already stored that result, isDuplicate rejects it.
                if (isFirst) {
                    isFirst = false;
                } else {
                    this.source.chooseNext();
                }

                ArrayList<Connection> connections = this.source.current.getConnections();
                JourneyDetails firstJourney = null;
                JourneyDetails lastJourney = null;
                for (Connection conn : connections) {
                    if (conn instanceof JourneyDetails) {
                        if (firstJourney == null) {
                            firstJourney = (JourneyDetails) conn;
                        }
                        lastJourney = (JourneyDetails) conn;
                    }
                }

                if (firstJourney == null) {
                    continue;
                }

                RouteSegment entry = new RouteSegment(connections, firstJourney, lastJourney);
                entry.connections = connections;

                if (isDuplicate(entry)) {
                    continue;
                }

                if (this.filterByTime) {
                    int delay = TimeTableNotifier.getDelay(realtimeData, firstJourney);
                    if (delay < this.earliestMinutes) {
                        continue;
                    }
                }

                this.entries[this.loadedCount] = entry;
                this.loadedCount++;
            }
            if (this.sortResults) {
                Arrays.sort(this.entries, 0, this.loadedCount, new androidx.viewpager2.widget.ListComparator(4));
            }
        } catch (ErrorWithDetails e) {
            // If the search throws after giving results, the buffer keeps them and stops loading.
            // If nothing was loaded, the error goes to the caller.
            if (this.loadedCount > 0) {
                this.capacity = this.loadedCount;
            } else {
                throw e;
            }
        }
    }

    public final synchronized boolean isDuplicate(final RouteSegment candidate) {
        int candidateSize = candidate.connections.size();
        JourneyDetails candidateFirst = candidate.firstConnection;
        JourneyDetails candidateLast = candidate.lastConnection;

        // Matches on the first journey's departure, tripIndex and origin. It skips stored entries
        // with more connections than the candidate, so a stored 3-connection route never makes a
        // 2-connection candidate a duplicate.
        for (int i = this.loadedCount - 1; i >= 0; i--) {
            RouteSegment existing = this.entries[i];
            if (existing == null) {
                continue;
            }

            JourneyDetails firstJ = existing.firstConnection;
            JourneyDetails lastJ = existing.lastConnection;

            if (existing.connections.size() > candidateSize
                    || firstJ.departure != candidateFirst.departure
                    || firstJ.tripIndex != candidateFirst.tripIndex
                    || !firstJ.origin.equals(candidateFirst.origin)) {
                continue;
            }

            // For multi-connection routes the last connection has to match as well.
            if (candidateSize > 1) {
                if (lastJ.arrival != candidateLast.arrival
                        || lastJ.tripIndex != candidateLast.tripIndex
                        || !lastJ.origin.equals(candidateLast.origin)) {
                    continue;
                }
            }

            return true;
        }
        return false;
    }
}
