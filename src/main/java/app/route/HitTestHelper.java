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
     * OrGroup. An alternative whose line or schedule is missing is logged and left out.
     */
    public static RouteNode buildRoute(RuleNode node, short walkSpeed, int maxWait, boolean arriveBy, boolean locked, TimetableStore store) {
        RouteNode route;
        try {
            if (node instanceof TextRule) {
                route = new LineJourney((TextRule) node, store);
            } else if (node instanceof ChangeRule) {
                route = new TimetableRoute((ChangeRule) node, arriveBy, locked, walkSpeed);
            } else if (node instanceof OrGroup) {
                ArrayList routes = new ArrayList();
                for (RuleNode child : ((OrGroup) node).children) {
                    try {
                        routes.add(buildRoute(child, walkSpeed, maxWait, arriveBy, locked, store));
                    } catch (RuntimeException e) {
                        AppLog.getInstance().logThrowable(e);
                    }
                }
                route = new CompositeRoute((RouteNode[]) routes.toArray(new RouteNode[0]), (OrGroup) node);
            } else {
                RuleNode[] children = ((SpacedGroup) node).children;
                RouteNode[] parts = new RouteNode[children.length];
                for (int i = 0; i < children.length; i++) {
                    parts[i] = buildRoute(children[i], walkSpeed, maxWait, arriveBy, locked, store);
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
     * not -1) before its last stop: from that stop to the end of the direction.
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
                        TextRule rule = new TextRule(line.name, d, dir.nameId, i, busStopId, last, dir.stops[last].nameId, (short) 1);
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
}
