package app.model;

import java.util.ArrayList;

import app.util.ErrorWithDetails;
import rules.tree.RuleNode;
import rules.tree.SpacedGroup;

/**
 * Legs taken one after another (a sequence group): each leg leaves no earlier than the one
 * before arrives. After every move the chain is tightened so that it leaves as late as possible
 * for the arrival it reaches. Waiting longer than maxWait minutes between two legs adds the excess
 * to extraWeight.
 */
public final class ChainedJourney extends RouteNode {

    public final RouteNode[] parts;
    public final SpacedGroup params;
    public final int maxWait;

    public ChainedJourney(RouteNode[] parts, SpacedGroup params, int maxWait) {
        this.parts = parts;
        this.params = params;
        this.maxWait = maxWait;
    }

    @Override
    public int getDepartureTime() {
        return parts[0].getDepartureTime();
    }

    @Override
    public int getArrivalTime() {
        return parts[parts.length - 1].getArrivalTime();
    }

    @Override
    public int getDayOfWeek() {
        return parts[0].getDayOfWeek();
    }

    @Override
    public RuleNode getParams() {
        return params;
    }

    @Override
    public void setArriveBy(boolean lowVehiclesOnly) {
        strict = lowVehiclesOnly;
        for (RouteNode part : parts) {
            part.setArriveBy(lowVehiclesOnly);
        }
    }

    /** Adds the connections of every leg in order and returns the first leg's. */
    @Override
    public Connection search(ArrayList connections) {
        Connection first = null;
        for (RouteNode part : parts) {
            Connection connection = part.search(connections);
            if (first == null) {
                first = connection;
            }
        }
        return first;
    }

    /**
     * forward: the first chain leaving at time or later; otherwise the last chain arriving at time
     * or earlier.
     */
    @Override
    public void setTime(int time, boolean forward) throws ErrorWithDetails {
        if (forward) {
            chainForward(time);
            chainBackward(getArrivalTime());
        } else {
            chainBackward(time);
            chainForward(getDepartureTime());
        }
        updateTotals();
    }

    /** The next later chain: it leaves at least a minute after the current one. */
    @Override
    public void stepForward() throws ErrorWithDetails {
        setTime(getDepartureTime() + 1, true);
    }

    /** The next earlier chain: it arrives at least a minute before the current one. */
    @Override
    public void stepBackward() throws ErrorWithDetails {
        setTime(getArrivalTime() - 1, false);
    }

    private void chainForward(int time) throws ErrorWithDetails {
        for (RouteNode part : parts) {
            part.setTime(time, true);
            time = part.getArrivalTime();
        }
    }

    private void chainBackward(int time) throws ErrorWithDetails {
        for (int i = parts.length - 1; i >= 0; i--) {
            parts[i].setTime(time, false);
            time = parts[i].getDepartureTime();
        }
    }

    private void updateTotals() {
        weight = 0;
        extraWeight = 0;
        cost = 0;
        changes = 0;
        for (int i = 0; i < parts.length; i++) {
            RouteNode part = parts[i];
            weight += part.weight;
            extraWeight += part.extraWeight;
            cost += part.cost;
            changes += part.changes;
            if (i > 0) {
                int wait = part.getDepartureTime() - parts[i - 1].getArrivalTime();
                if (wait > maxWait) {
                    extraWeight += wait - maxWait;
                }
            }
        }
        elapsed = getArrivalTime() - getDepartureTime();
    }
}
