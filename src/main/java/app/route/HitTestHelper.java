package app.route;

import ads.AdsSettings;

import app.cache.CacheStore;
import app.loader.TimetableStore;
import app.model.ChainedJourney;
import app.model.CompositeRoute;
import app.model.LineJourney;
import app.model.RouteNode;
import app.model.TimetableRoute;
import app.util.AppLog;
import app.util.RouteException;

import app.data.DirectionEntry;

import favorites.FavoriteElement;

import groups.BusStopGroup;

import stops.ConnectionStop;

import model.BusStopItem;
import model.ClassDef;
import model.DataSource;
import model.Direction;

import rules.tree.ChangeRule;
import rules.tree.OrGroup;
import rules.tree.RuleNode;
import rules.tree.SpacedGroup;
import rules.tree.TextRule;

import java.util.ArrayList;

/**
 * Turns connection trees into timed routes over the installed timetable, and builds the tree of
 * all rides leaving one stop.
 */
public final class HitTestHelper {

    private HitTestHelper() {
    }

    /**
     * A ride per TextRule, a walk per ChangeRule, a chain per sequence and alternatives per
     * OrGroup. An alternative whose line or schedule is missing is logged and left out. A walk
     * between two legs of a sequence is a change: it takes at least the minimum change time that
     * its ChangeRule carries.
     */
    public static RouteNode buildRoute(RuleNode node, short walkSpeed, int maxWait, boolean change, boolean locked, TimetableStore store) {
        RouteNode route;
        try {
            if (node instanceof TextRule) {
                route = new LineJourney((TextRule) node, store);
            } else if (node instanceof ChangeRule) {
                route = new TimetableRoute((ChangeRule) node, change, locked, walkSpeed);
            } else if (node instanceof OrGroup) {
                ArrayList routes = new ArrayList();
                for (RuleNode child : ((OrGroup) node).children) {
                    try {
                        routes.add(buildRoute(child, walkSpeed, maxWait, change, locked, store));
                    } catch (RuntimeException e) {
                        AppLog.getInstance().logThrowable(e);
                    }
                }
                route = new CompositeRoute((RouteNode[]) routes.toArray(new RouteNode[0]), (OrGroup) node);
            } else {
                RuleNode[] children = ((SpacedGroup) node).children;
                RouteNode[] parts = new RouteNode[children.length];
                for (int i = 0; i < children.length; i++) {
                    parts[i] = buildRoute(children[i], walkSpeed, maxWait, i > 0 && i < children.length - 1, locked, store);
                }
                route = new ChainedJourney(parts, (SpacedGroup) node, maxWait);
            }
        } catch (RouteException | java.io.IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        node.owner = route;
        return route;
    }

    /**
     * One ride rule for every direction that stops at busStopId (at the point tableId, when it is
     * not -1) before its last stop, boarding and alighting at that stop: a ride's arrival is its
     * departure there, so the alternatives come in the order of their departures.
     */
    public static OrGroup fromBusStop(int busStopId, int tableId, AdsSettings router, DataSource names, TimetableStore store, CacheStore loader) {
        ArrayList rules = new ArrayList();
        for (Object o : store.timeTables.values()) {
            ClassDef line = (ClassDef) o;
            for (int d = 0; line.directions != null && d < line.directions.length; d++) {
                Direction dir = line.directions[d];
                int last = dir.stops.length - 1;
                for (int i = 0; i < last; i++) {
                    if (dir.stops[i].nameId == busStopId && (tableId == -1 || dir.stops[i].position == tableId)) {
                        TextRule rule = new TextRule(line.name, d, dir.nameId, i, busStopId, i, busStopId, (short) 1);
                        rule.label = line.name + " " + dir.name;
                        rules.add(rule);
                        break;
                    }
                }
            }
        }
        OrGroup group = new OrGroup(0, (RuleNode[]) rules.toArray(new RuleNode[0]));
        group.label = names.getString(busStopId);
        group.valid = !rules.isEmpty();
        return group;
    }

    /**
     * The first stop before the end of every direction that serves the stop busStopId, or any stop
     * of it when busStopId is a group of stops; one entry per direction.
     */
    public static ArrayList findDirections(int busStopId, DataSource names, TimetableStore store, CacheStore loader) {
        BusStopGroup group = loader.findGroup(busStopId);
        ArrayList result = new ArrayList();
        for (Object o : store.timeTables.values()) {
            ClassDef line = (ClassDef) o;
            for (int d = 0; line.directions != null && d < line.directions.length; d++) {
                BusStopItem[] stops = line.directions[d].stops;
                for (int i = 0; i < stops.length - 1; i++) {
                    int id = stops[i].nameId;
                    if (id == busStopId || group != null && contains(group, id)) {
                        DirectionEntry entry = new DirectionEntry();
                        entry.index = stops[i].index;
                        entry.nameId = id;
                        entry.name = stops[i].name;
                        entry.position = stops[i].position;
                        entry.value = stops[i].value;
                        entry.kind = stops[i].kind;
                        entry.flags = stops[i].flags;
                        entry.direction = line.directions[d];
                        result.add(entry);
                        break;
                    }
                }
            }
        }
        return result;
    }

    private static boolean contains(BusStopGroup group, int id) {
        for (int i = 0; i < group.busStops.size; i++) {
            if (group.busStops.data[i] == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * One ride rule per line stop of the favourite, boarding and alighting at that stop.
     * A stop whose line or direction is gone is left out.
     */
    public static OrGroup fromFavorite(FavoriteElement favorite, TimetableStore store) {
        ArrayList rules = new ArrayList();
        for (Object o : favorite.stops) {
            ConnectionStop stop = (ConnectionStop) o;
            ClassDef line = (ClassDef) store.timeTables.get(stop.line);
            if (line == null || line.directions == null || stop.direction >= line.directions.length) {
                continue;
            }
            Direction dir = line.directions[stop.direction];
            int last = dir.stops.length - 1;
            if (stop.index >= last) {
                continue;
            }
            TextRule rule = new TextRule(line.name, stop.direction, dir.nameId, stop.index, dir.stops[stop.index].nameId, stop.index, dir.stops[stop.index].nameId, (short) 1);
            rule.label = line.name + " " + dir.name;
            rules.add(rule);
        }
        OrGroup group = new OrGroup(0, (RuleNode[]) rules.toArray(new RuleNode[0]));
        group.label = favorite.name;
        group.valid = !rules.isEmpty();
        return group;
    }
}
