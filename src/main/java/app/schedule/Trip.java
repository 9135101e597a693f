/*
 * Groups the ConnectionItems read for one departure with the RouteNode they come from. Equality
 * and hash use only the first item, so trips sharing a first connection are equal whatever
 * follows.
 */
package app.schedule;

import app.model.JourneyDetails;
import app.model.RouteNode;

import java.util.ArrayList;

public final class Trip {

    public final ArrayList<ConnectionItem> connections = new ArrayList<>();

    public RouteNode source;

    public Trip() {
    }

    public final JourneyDetails getFirstConnection() {
        ArrayList<ConnectionItem> connections = this.connections;
        // Returns null for a trip with no connections.
        return connections.isEmpty() ? null : connections.get(0).connection;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof Trip))
            return false;

        Trip trip2 = (Trip) o;
        ArrayList<ConnectionItem> first = this.connections;
        ArrayList<ConnectionItem> second = trip2.connections;

        // Two empty trips are equal; an empty trip and a non-empty one never are.
        if (first.isEmpty() != second.isEmpty())
            return false;

        return first.isEmpty() || second.get(0).equals(first.get(0));
    }

    @Override
    public final int hashCode() {
        ArrayList<ConnectionItem> connections = this.connections;
        return connections.isEmpty() ? 0 : connections.get(0).connection.hashCode();
    }
}
