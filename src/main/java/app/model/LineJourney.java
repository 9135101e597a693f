/*
 * Walks the connections of one timetable direction between a fixed boarding stop and a fixed
 * alighting stop, as a RouteNode that a search can step forward, step backward or seek to a time.
 * The constructor resolves the direction from the query's tag and row. connIndex and weekOffset
 * then form the cursor that stepForward, stepBackward and seekTo move, and that the time getters,
 * recalcCost and addResult read. A time is a row entry plus the connection's start offset, plus
 * 10080 minutes for each week of weekOffset; -1 in a row means the trip skips that stop. In strict
 * mode only connections with the "_" marker are accepted, and matchesFilter caches that answer per
 * connection.
 */
package app.model;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.ErrorWithDetails;
import app.util.RouteException;

import app.loader.TimetableStore;

import rules.tree.RuleNode;
import rules.tree.TextRule;

import app.loader2.LoaderDialogHolder;

import model.BusStopItem;
import model.Direction;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;

public final class LineJourney extends RouteNode {

    public final TextRule query;
    public final TimetableStore store;
    public final Direction route;
    /**
     * Row of route.times for the current connection; rows are connections and columns are stops.
     */
    public int connIndex;
    /**
     * Whole weeks added to the row times, which lets the cursor wrap past either end of the table.
     */
    public int weekOffset;
    /**
     * Per-connection cache for matchesFilter: 0 means not yet checked, 1 means the "_" marker is
     * present, 2 means it is absent.
     */
    public final byte[] lineFlags;

    /**
     * Starts with one change and no elapsed time. The direction is looked up before loadTimeTable
     * runs. Any ArrayIndexOutOfBoundsException in these three steps is rethrown as the "No rides
     * in line" error.
     */
    public LineJourney(TextRule query, TimetableStore store) throws RouteException, IOException {
        this.query = query;
        this.store = store;
        this.changes = 1;
        this.elapsed = 0;
        try {
            this.route = store.getTimeTable(query.tag).directions[query.row];
            store.loadTimeTable(query.row, query.tag);
            this.lineFlags = new byte[this.route.times.length];
        } catch (ArrayIndexOutOfBoundsException ex) {
            throw new androidx.datastore.preferences.protobuf.k_2("No rides in line: " + query.tag);
        }
    }

    @Override
    public final synchronized Connection addResult(ArrayList arrayList) {
        // Copies the query's trip and stop indices and the cursor's times into a new
        // JourneyDetails, appends it to arrayList and returns it. query.startIndex and
        // query.rowLimit are the boarding and alighting rows of route.stops.
        JourneyDetails jd = new JourneyDetails();
        jd.origin = this.query.tag;
        jd.routeId = this.route.line.order;
        jd.tripIndex = this.query.row;
        jd.routeName = this.route.name;
        jd.boardingStop = this.query.startIndex;
        jd.boardingIndex = this.query.endIndex;
        BusStopItem bsi = this.route.stops[jd.boardingStop];
        jd.boardingStopName = bsi.name;
        jd.boardingCode = bsi.value;
        // Aliases are looked up in routeCache by the stop's position, not by its row index.
        jd.boardingStopAlias = this.store.routeCache.getAlias(bsi.position);
        jd.alightingStop = this.query.rowLimit;
        jd.alightingIndex = this.query.score;
        bsi = this.route.stops[jd.alightingStop];
        jd.alightingStopName = bsi.name;
        jd.alightingCode = bsi.value;
        jd.alightingStopAlias = this.store.routeCache.getAlias(bsi.position);
        jd.departure = this.getDeparture();
        jd.arrival = this.getArrival();
        jd.pinnedIndex = this.connIndex;
        this.getDayOfWeek();

        // Parse marker flags for this connection
        byte[][] markerMatrix = this.route.markers;
        // The matrix is indexed by connection and then stop; a negative entry means no marker set
        // applies at the boarding stop.
        if (markerMatrix != null) {
            try {
                byte markerIdx = markerMatrix[this.connIndex][this.query.startIndex];
                if (markerIdx >= 0) {
                    int[] markerIds = this.route.line.markerSets[markerIdx];
                    if (markerIds != null) {
                        LoaderDialogHolder holder = this.store.config;
                        StringBuilder flagNames = new StringBuilder();
                        StringBuilder flagShort = new StringBuilder();
                        // Example: markers with short and full names a/Alpha and b/Beta give
                        // markers "Alpha; Beta" and markerNames "ab".
                        for (int j = 0; j < markerIds.length; j++) {
                            int mid = markerIds[j];
                            String shortName = holder.getStringName(mid);
                            // The "_" marker only sets underlined and is left out of both
                            // marker strings.
                            if ("_".equals(shortName)) {
                                jd.underlined = true;
                                continue;
                            }
                            if (flagNames.length() > 0) flagNames.append("; ");
                            flagNames.append(holder.lookupName(mid));
                            flagShort.append(shortName);
                        }
                        // Both strings stay null when the set held only "_".
                        if (flagNames.length() > 0) {
                            jd.markers = flagNames.toString();
                            jd.markerNames = flagShort.toString();
                        }
                    }
                }
            } catch (Throwable ex) {
                AppLog.getInstance().logThrowable(ex);
            }
        }

        // Example: row [5, -1, 12, 20, -1, 30], boarding 0, alighting 3 gives stopCount 3 (stops
        // 0, 2 and 3) and lastStop 5.
        for (int i = this.query.startIndex; i < this.route.times[this.connIndex].length; i++) {
            if (this.route.times[this.connIndex][i] != -1) {
                if (i <= jd.alightingStop) {
                    jd.stopCount++;
                }
                jd.lastStop = i;
            }
        }
        arrayList.add(jd);
        return jd;
    }

    @Override
    public final synchronized RuleNode getQuery() {
        return this.query;
    }

    @Override
    public final synchronized int getArrival() {
        // Example: weekOffset 1, alighting time 30, offset 480 gives 10080 + 30 + 480 = 10590.
        return this.weekOffset * 10080 + this.route.times[this.connIndex][this.query.rowLimit] + this.route.startOffsets[this.connIndex];
    }

    @Override
    public final synchronized int getDayOfWeek() {
        // Ignores weekOffset. Example: boarding time 30 plus offset 8640 is 8670; 8670 / 1440 = 6,
        // and 6 % 7 = 6.
        return (this.route.times[this.connIndex][this.query.startIndex] + this.route.startOffsets[this.connIndex]) / 1440 % 7;
    }

    @Override
    public final synchronized int getDeparture() {
        // Same sum as getArrival, taken at the boarding stop.
        return this.weekOffset * 10080 + this.route.times[this.connIndex][this.query.startIndex] + this.route.startOffsets[this.connIndex];
    }

    @Override
    public final synchronized void stepForward() {
        for (int phase = 0; phase < 2; phase++) {
            int totalConns = this.route.times.length;
            if (phase == 0) {
                this.connIndex++;
            } else {
                this.connIndex = 0;
            }
            while (this.connIndex < totalConns) {
                short depTime = this.route.times[this.connIndex][this.query.startIndex];
                short arrTime = this.route.times[this.connIndex][this.query.rowLimit];
                if (depTime != -1 && arrTime != -1
                        && (!this.strict || this.matchesFilter(this.connIndex, this.query.startIndex))) {
                    // Adds nothing on the first pass and one week after wrapping.
                    this.weekOffset += phase;
                    this.recalcCost();
                    return;
                }
                this.connIndex++;
            }
        }
        throw new IllegalStateException("No connection found - HAVE TO");
    }

    @Override
    public final synchronized void stepBackward() {
        for (int phase = 0; phase < 2; phase++) {
            if (phase == 0) {
                this.connIndex--;
            } else {
                this.connIndex = this.route.times.length - 1;
            }
            while (this.connIndex >= 0) {
                short depTime = this.route.times[this.connIndex][this.query.startIndex];
                short arrTime = this.route.times[this.connIndex][this.query.rowLimit];
                if (depTime != -1 && arrTime != -1
                        && (!this.strict || this.matchesFilter(this.connIndex, this.query.startIndex))) {
                    this.weekOffset -= phase;
                    this.recalcCost();
                    return;
                }
                this.connIndex--;
            }
        }
        throw new IllegalStateException("No connection found - HAVE TO");
    }

    @Override
    public final synchronized void seekTo(int targetTime, boolean forward) throws ErrorWithDetails {
        // Example: targetTime 10100 gives week 1 and a week base of 10080.
        this.weekOffset = targetTime / 10080;
        int wk;
        if (forward) {
            for (wk = 0; wk < 2; wk++) {
                int weekBase = this.weekOffset * 10080;
                int totalConns = this.route.times.length;
                if (wk == 0) {
                    // Keep the current position only if the previous connection departs before targetTime
                    if (this.connIndex >= 1 && this.connIndex <= totalConns) {
                        short depTime = this.route.times[this.connIndex - 1][this.query.startIndex];
                        if (depTime != -1 && this.route.times[this.connIndex - 1][this.query.rowLimit] != -1) {
                            int depAbsolute = weekBase + depTime + this.route.startOffsets[this.connIndex - 1];
                            if (depAbsolute >= targetTime) {
                                this.connIndex = 0;
                            }
                        } else {
                            this.connIndex = 0;
                        }
                    } else {
                        this.connIndex = 0;
                    }
                } else {
                    this.connIndex = 0;
                }
                while (this.connIndex < totalConns) {
                    short depTime = this.route.times[this.connIndex][this.query.startIndex];
                    short arrTime = this.route.times[this.connIndex][this.query.rowLimit];
                    if (depTime != -1 && arrTime != -1
                            && (!this.strict || this.matchesFilter(this.connIndex, this.query.startIndex))) {
                        int depAbsolute = weekBase + depTime + this.route.startOffsets[this.connIndex];
                        // Example: with base 10080 and offset 0, a row departing at 15 (10095) is
                        // skipped for target 10100, and one at 25 (10105) is taken.
                        if (depAbsolute >= targetTime) {
                            this.recalcCost();
                            return;
                        }
                    }
                    this.connIndex++;
                }
                // No row in this week departs late enough, so the next pass scans the following
                // week from row 0.
                this.weekOffset++;
            }
        } else {
            for (wk = 0; wk < 2; wk++) {
                int weekBase = this.weekOffset * 10080;
                if (wk == 0) {
                    // Keep the current position only if the next connection arrives after targetTime
                    if (this.connIndex < this.route.times.length - 1) {
                        short depTime = this.route.times[this.connIndex + 1][this.query.startIndex];
                        if (depTime != -1 && this.route.times[this.connIndex + 1][this.query.rowLimit] != -1) {
                            int arrAbsolute = weekBase + this.route.times[this.connIndex + 1][this.query.rowLimit]
                                    + this.route.startOffsets[this.connIndex + 1];
                            if (arrAbsolute <= targetTime) {
                                this.connIndex = this.route.times.length - 1;
                            }
                        } else {
                            this.connIndex = this.route.times.length - 1;
                        }
                    } else {
                        this.connIndex = this.route.times.length - 1;
                    }
                } else {
                    this.connIndex = this.route.times.length - 1;
                }
                while (this.connIndex >= 0) {
                    short depTime = this.route.times[this.connIndex][this.query.startIndex];
                    short arrTime = this.route.times[this.connIndex][this.query.rowLimit];
                    if (depTime != -1 && arrTime != -1
                            && (!this.strict || this.matchesFilter(this.connIndex, this.query.startIndex))) {
                        int arrAbsolute = weekBase + arrTime + this.route.startOffsets[this.connIndex];
                        // The backward search tests arrival, not departure, so it finds the latest
                        // ride already arrived by targetTime.
                        if (arrAbsolute <= targetTime) {
                            this.recalcCost();
                            return;
                        }
                    }
                    this.connIndex--;
                }
                // Falls back to the previous week, scanning from its last row.
                this.weekOffset--;
            }
        }
        throw new ErrorWithDetails("No rides" + this.route.line.name, this.query);
    }

    /**
     * The cache is keyed by connection only, so boardingStop affects only the first check. Each
     * call in this class passes query.startIndex. A lookup failure is logged and counted as no "_"
     * marker.
     */
    public final boolean matchesFilter(int connIndex, int boardingStop) {
        if (this.lineFlags[connIndex] == 0) {
            boolean found = false;
            try {
                byte markerIdx = -1;
                if (this.route.markers != null) {
                    markerIdx = this.route.markers[connIndex][boardingStop];
                }
                if (markerIdx >= 0 && this.route.line.markerSets[markerIdx] != null) {
                    LoaderDialogHolder holder = this.store.config;
                    for (int mid : this.route.line.markerSets[markerIdx]) {
                        String flag = holder.getStringName(mid);
                        if ("_".equals(flag)) {
                            found = true;
                            break;
                        }
                    }
                }
            } catch (Throwable ex) {
                AppLog.getInstance().logThrowable(ex);
                Collator collator = AppUtils.collator;
            }
            // Stores the answer so later checks of this connection skip the marker lookup.
            this.lineFlags[connIndex] = (byte) (found ? 1 : 2);
        }
        return this.lineFlags[connIndex] == 1;
    }

    /**
     * Duration between the two stops times query.scale. The start offset and weekOffset cancel
     * out. Example: times 5 and 12 with scale 2 give a cost of 14.
     */
    public final synchronized void recalcCost() {
        this.cost = (this.route.times[this.connIndex][this.query.rowLimit]
                - this.route.times[this.connIndex][this.query.startIndex]) * this.query.scale;
    }
}
