package com.google.android.gms.internal.ads;

import app.loader.TimetableStore;
import app.model.CompositeRoute;
import app.model.SearchConnectionParams;
import app.model.SearchPointAddress;
import app.model.SearchPointBusStop;
import app.model.SearchPointPosition;
import app.model.SearchRequest;
import app.route.HitTestHelper;
import app.ui.SearchResultsTask;
import app.util.AppLog;
import app.util.CityRelease;

import model.ClassDef;
import model.DataSource;
import model.Direction;

import com.google.android.gms.internal.play_billing.MapHelper;

import rules.tree.ChangeRule;
import rules.tree.OrGroup;
import rules.tree.RuleNode;
import rules.tree.RuleSpec;
import rules.tree.SpacedGroup;
import rules.tree.TextRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Offline connection search over the installed timetable: earliest arrival in rounds, one ride
 * more per round (up to maxChanges changes). A change is made between stops of the same name,
 * after minChangeTime minutes. Each round that reaches the destination sooner gives one
 * alternative. A point at an end is walked from or to each stop within maxWalkFromTo meters.
 */
public final class OfflineConnectionSearch {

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

    public OfflineConnectionSearch(CityRelease release, SearchResultsTask task) {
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
        int[] from = ends(request.fromStops.point, params);
        int[] to = ends(request.toStops.point, params);
        int rounds = Math.max(0, params.maxChanges) + 1;
        int[][] arrival = new int[rounds + 1][n];
        Leg[][] legs = new Leg[rounds + 1][n];
        for (int[] row : arrival) {
            Arrays.fill(row, NONE);
        }
        ArrayList alternatives = new ArrayList();
        int lastBest = NONE;
        for (int s = 1; s < n; s++) {
            if (from[s] >= 0 && to[s] < 0) {
                arrival[0][s] = params.time + walkMinutes(from[s], params);
            }
        }
        for (int k = 1; k <= rounds; k++) {
            scanRound(store, params, arrival[k - 1], arrival[k], legs[k], k > 1 ? params.minChangeTime : 0, request.reachable);
            int best = NONE;
            int end = 0;
            for (int s = 1; s < n; s++) {
                if (to[s] >= 0 && arrival[k][s] != NONE && arrival[k][s] + walkMinutes(to[s], params) < best) {
                    best = arrival[k][s] + walkMinutes(to[s], params);
                    end = s;
                }
            }
            if (best < lastBest) {
                lastBest = best;
                alternatives.add(rule(legs, k, end, params, request));
            }
        }
        OrGroup group = new OrGroup(0, (RuleNode[]) alternatives.toArray(new RuleNode[0]));
        group.label = request.params.searchFrom.getName() + " -> " + request.params.searchTo.getName();
        group.valid = !alternatives.isEmpty();
        group.style = RuleSpec.fromConfig(params);
        return (CompositeRoute) HitTestHelper.buildRoute(group, params.walkSpeed, params.maxWaitTime, false, true, store);
    }

    /** The walk in meters from the point to each stop that it may start or end at, -1 elsewhere. */
    private int[] ends(Object point, SearchConnectionParams params) {
        int[] walk = new int[A.getNetwork().names.length];
        Arrays.fill(walk, -1);
        if (point instanceof SearchPointBusStop || point instanceof SearchPointAddress) {   // a stop, or a group's stops
            for (Object stop : point instanceof SearchPointAddress ? ((SearchPointAddress) point).stops : List.of(point)) {
                Integer id = A.getNetwork().findStopId(0, ((SearchPointBusStop) stop).busStopName);
                if (id != null && id > 0) {
                    walk[id] = 0;
                }
            }
        } else if (point instanceof SearchPointPosition) {
            for (int s = 1; s < walk.length; s++) {
                int meters = A.getResources().i(s) > 0 ? meters(place(point, 0), place(null, s)) : Integer.MAX_VALUE;
                if (meters <= params.maxWalkFromTo) {
                    walk[s] = meters;
                }
            }
        } else {
            AppLog.getInstance().reportError("Offline search needs stops or points at both ends");
        }
        return walk;
    }

    /** Map y and x of a point, or of the stop when point is null. */
    private int[] place(Object point, int stop) {
        if (point instanceof SearchPointPosition) {
            return new int[]{MapHelper.P(((SearchPointPosition) point).primary), MapHelper.S(((SearchPointPosition) point).secondary)};
        }
        int entry = A.getResources().i(stop);
        return new int[]{A.getResources().b[entry], A.getResources().a[entry]};
    }

    private static int meters(int[] a, int[] b) {
        return (int) MapHelper.s(a[1], a[0], b[1], b[0]);
    }

    /** Minutes of a walk, rounded as TimetableRoute rounds them. */
    private static int walkMinutes(int meters, SearchConnectionParams params) {
        return Math.round((float) meters / params.walkSpeed);
    }

    /** A walk from a to b, as the server's change nodes give it. */
    private static ChangeRule walk(int[] a, int[] b, SearchConnectionParams params) {
        ChangeRule rule = new ChangeRule(a[0], a[1], b[0], b[1], meters(a, b), params.minChangeTime, params.weightWalk, params.weightTime);
        rule.valid = true;
        return rule;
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

    /**
     * The rides of round k that end at stop, as one rule: a sequence when there are changes (a walk
     * of no length at the stop between two rides) or walks from and to points at the ends.
     */
    private RuleNode rule(Leg[][] legs, int k, int stop, SearchConnectionParams params, SearchRequest request) {
        ArrayList nodes = new ArrayList();
        if (request.toStops.point instanceof SearchPointPosition) {
            nodes.add(walk(place(null, stop), place(request.toStops.point, 0), params));
        }
        for (int round = k; round >= 1; round--) {
            Leg leg = legs[round][stop];
            Direction dir = leg.line.directions[leg.dir];
            TextRule ride = new TextRule(leg.line.name, leg.dir, dir.nameId, leg.from, dir.stops[leg.from].nameId, leg.to, dir.stops[leg.to].nameId, params.weightTime);
            ride.label = leg.line.name + " " + dir.name;
            ride.valid = true;
            nodes.add(0, ride);
            stop = leg.prevStop;
            if (round > 1) {
                nodes.add(0, walk(place(null, stop), place(null, stop), params));
            }
        }
        if (request.fromStops.point instanceof SearchPointPosition) {
            nodes.add(0, walk(place(request.fromStops.point, 0), place(null, stop), params));
        }
        if (nodes.size() == 1) {
            return (RuleNode) nodes.get(0);
        }
        SpacedGroup group = new SpacedGroup((RuleNode[]) nodes.toArray(new RuleNode[0]), params.weightChange, params.weightTime);
        group.valid = true;
        return group;
    }
}
