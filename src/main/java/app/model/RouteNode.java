package app.model;

import java.util.ArrayList;

import app.util.ErrorWithDetails;
import app.util.UiUtils;
import rules.tree.RuleNode;

/**
 * A source of rides between two points, stepped through in time. The two generations of the
 * subclasses name their members differently (getArrival / getArrivalTime, seekTo / setTime,
 * addResult / search, getQuery / getParams); each pair answers through whichever one a subclass
 * overrides.
 */
public abstract class RouteNode {

    public int weight;
    public int extraWeight;
    public int cost;
    public int elapsed;
    public int changes;
    /** Only rides by low-floor vehicles. */
    public boolean strict;

    public abstract int getDayOfWeek();

    public abstract void stepForward() throws ErrorWithDetails;

    public abstract void stepBackward() throws ErrorWithDetails;

    public int getArrival() {
        return getArrivalTime();
    }

    public int getArrivalTime() {
        return getArrival();
    }

    public int getDeparture() {
        return getDepartureTime();
    }

    public int getDepartureTime() {
        return getDeparture();
    }

    public void seekTo(int time, boolean forward) throws ErrorWithDetails {
        setTime(time, forward);
    }

    public void setTime(int time, boolean forward) throws ErrorWithDetails {
        seekTo(time, forward);
    }

    /** Adds the current ride's connections to the list and returns the first. */
    public Connection addResult(ArrayList<Connection> connections) {
        return search(connections);
    }

    public Connection search(ArrayList<Connection> connections) {
        return addResult(connections);
    }

    /**
     * The current ride's connections; each ride gets the colour of its place among the rides, as
     * the results row colours its line panels and the map draws it (JourneyDetails.rating).
     */
    public ArrayList getConnections() {
        ArrayList connections = new ArrayList();
        search(connections);
        int ride = 0;
        for (Object connection : connections) {
            if (connection instanceof JourneyDetails) {
                ((JourneyDetails) connection).rating = UiUtils.getRouteColor(ride++);
            }
        }
        return connections;
    }

    public RuleNode getQuery() {
        return getParams();
    }

    public RuleNode getParams() {
        return getQuery();
    }

    public RuleNode getLeg() {
        return getParams();
    }

    public void applyLowVehicleFilter(boolean lowVehiclesOnly) {
        setArriveBy(lowVehiclesOnly);
    }

    /** Sets strict (the name CompositeRoute overrides to pass it on to its routes). */
    public void setArriveBy(boolean lowVehiclesOnly) {
        strict = lowVehiclesOnly;
    }
}
