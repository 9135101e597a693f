package com.google.android.gms.internal.ads;

import app.loader.TimetableStore;
import app.model.CompositeRoute;
import app.model.SearchConnectionParams;
import app.model.SearchPointBusStop;
import app.model.SearchRequest;
import app.route.HitTestHelper;
import app.ui.SearchResultsTask;
import app.util.AppLog;
import app.util.CityRelease;

import model.ClassDef;
import model.DataSource;
import model.Direction;

import rules.tree.OrGroup;
import rules.tree.RuleNode;
import rules.tree.RuleSpec;
import rules.tree.SpacedGroup;
import rules.tree.TextRule;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Offline connection search over the installed timetable: earliest arrival in rounds, one ride
 * more per round (up to maxChanges changes). A change is made between stops of the same name,
 * after minChangeTime minutes. Each round that reaches the destination sooner gives one
 * alternative.
 */
public final class py {

    private static final int NONE = Integer.MAX_VALUE;

    public final CityRelease A;
    public final Object B;
    public final SearchResultsTask C;

    /** One ride of a label: line, direction, board and alight index and the previous label. */
    private static final class Leg {
        ClassDef line;
        int dir;
        int from;
        int to;
        int prevStop;
    }

    public py(CityRelease release, SearchResultsTask task) {
        release.waitUntilReady();
        this.A = release;
        this.B = release.release;
        this.C = task;
    }

    public CompositeRoute o(SearchRequest request) {
        SearchConnectionParams params = request.params;
        TimetableStore store = (TimetableStore) B;
        DataSource names = A.getNetwork();
        int n = names.names.length;
        int from = stopId(names, request.fromStops.point);
        int to = stopId(names, request.toStops.point);
        int rounds = Math.max(0, params.maxChanges) + 1;
        int[][] arrival = new int[rounds + 1][n];
        Leg[][] legs = new Leg[rounds + 1][n];
        for (int[] row : arrival) {
            Arrays.fill(row, NONE);
        }
        ArrayList alternatives = new ArrayList();
        int lastBest = NONE;
        if (from > 0 && to > 0 && from != to) {
            arrival[0][from] = params.time;
            for (int k = 1; k <= rounds; k++) {
                scanRound(store, params, arrival[k - 1], arrival[k], legs[k], k > 1 ? params.minChangeTime : 0, request.reachable);
                if (arrival[k][to] < lastBest) {
                    lastBest = arrival[k][to];
                    alternatives.add(rule(legs, k, to, params));
                }
            }
        }
        OrGroup group = new OrGroup(0, (RuleNode[]) alternatives.toArray(new RuleNode[0]));
        group.label = request.params.searchFrom.getName() + " -> " + request.params.searchTo.getName();
        group.valid = !alternatives.isEmpty();
        group.style = RuleSpec.fromConfig(params);
        return (CompositeRoute) HitTestHelper.buildRoute(group, params.walkSpeed, params.maxWaitTime, !params.findStartTime, true, store);
    }

    private static int stopId(DataSource names, Object point) {
        if (!(point instanceof SearchPointBusStop)) {
            AppLog.getInstance().reportError("Offline search needs stops at both ends");
            return 0;
        }
        Integer id = names.findStopId(0, ((SearchPointBusStop) point).busStopName);
        return id == null ? 0 : id;
    }

    /** One more ride from every stop reached in the previous round. */
    private static void scanRound(TimetableStore store, SearchConnectionParams params, int[] before, int[] after, Leg[] legs, int change, boolean[][] reachable) {
        for (Object o : store.timeTables.values()) {
            ClassDef line = (ClassDef) o;
            for (int d = 0; line.directions != null && d < line.directions.length; d++) {
                Direction dir;
                try {
                    dir = store.loadTimeTable(d, line.name).directions[d];
                } catch (Exception e) {
                    AppLog.getInstance().logThrowable(e);
                    continue;
                }
                for (int i = 0; i < dir.stops.length - 1; i++) {
                    int ready = before[dir.stops[i].nameId];
                    if (ready == NONE) {
                        continue;
                    }
                    ready += change;
                    // The earliest ride leaving stop i at or after ready, this week or the next.
                    int best = -1;
                    int bestTime = NONE;
                    for (int r = 0; r < dir.times.length; r++) {
                        if (dir.times[r][i] == -1) {
                            continue;
                        }
                        int t = dir.startOffsets[r] + dir.times[r][i];
                        t += (Math.max(0, ready - t) + 10079) / 10080 * 10080;
                        if (t < bestTime) {
                            bestTime = t;
                            best = r;
                        }
                    }
                    if (best < 0) {
                        continue;
                    }
                    int week = bestTime - dir.startOffsets[best] - dir.times[best][i];
                    for (int j = i + 1; j < dir.stops.length; j++) {
                        short t = dir.times[best][j];
                        int stop = dir.stops[j].nameId;
                        if (t != -1 && week + dir.startOffsets[best] + t < after[stop]) {
                            after[stop] = week + dir.startOffsets[best] + t;
                            Leg leg = new Leg();
                            leg.line = line;
                            leg.dir = d;
                            leg.from = i;
                            leg.to = j;
                            leg.prevStop = dir.stops[i].nameId;
                            legs[stop] = leg;
                            if (line.order < reachable.length) {
                                reachable[0][line.order] = true;
                            }
                        }
                    }
                }
            }
        }
    }

    /** The rides of round k that end at stop, as one rule (a sequence when there are changes). */
    private static RuleNode rule(Leg[][] legs, int k, int stop, SearchConnectionParams params) {
        TextRule[] rides = new TextRule[k];
        for (int round = k; round >= 1; round--) {
            Leg leg = legs[round][stop];
            Direction dir = leg.line.directions[leg.dir];
            TextRule ride = new TextRule(leg.line.name, leg.dir, dir.nameId, leg.from, dir.stops[leg.from].nameId, leg.to, dir.stops[leg.to].nameId, params.weightTime);
            ride.label = leg.line.name + " " + dir.name;
            ride.valid = true;
            rides[round - 1] = ride;
            stop = leg.prevStop;
        }
        if (k == 1) {
            return rides[0];
        }
        SpacedGroup group = new SpacedGroup(rides, params.weightChange, params.weightTime);
        group.valid = true;
        return group;
    }
}
