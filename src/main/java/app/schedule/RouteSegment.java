/*
 * Holds one search result's connection list, its first and last JourneyDetails, and display
 * fields. Equality covers only the connection list.
 */
package app.schedule;

import android.text.SpannableString;

import app.model.Connection;
import app.model.JourneyDetails;

import java.util.List;

/**
 * UI entry for a route segment (list of connections from one point to another).
 */
public final class RouteSegment {

    public List<Connection> connections;
    /**
     * Set once at construction. ConnectionBuffer.isDuplicate compares these fields rather than
     * calling equals.
     */
    public final JourneyDetails firstConnection;
    public final JourneyDetails lastConnection;
    public String direction;
    public String platform;
    public String routeName;
    public int departureMinutes;
    public int duration;
    public SpannableString label;
    public SpannableString detail;
    public boolean cancelled;
    public long timestamp;
    /**
     * The list is stored as given, so later changes by its owner show through.
     */
    public RouteSegment(List<Connection> connections, JourneyDetails firstConnection, JourneyDetails lastConnection) {
        this.connections = connections;
        this.firstConnection = firstConnection;
        this.lastConnection = lastConnection;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof RouteSegment))
            return false;
        RouteSegment other = (RouteSegment) obj;
        // Lists of different lengths are never equal; otherwise connections are compared pairwise
        // in order.
        if (this.connections.size() != other.connections.size())
            return false;
        for (int i = 0, n = this.connections.size(); i < n; i++) {
            Connection c1 = this.connections.get(i);
            Connection c2 = other.connections.get(i);
            if (!c1.equals(c2))
                return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines element hashes as 31 * hash + h in list order, with null elements adding 0, so
        // segments that equals matches get the same hash.
        int hash = 0;
        for (int i = 0, n = this.connections.size(); i < n; i++) {
            Connection c = this.connections.get(i);
            hash = 31 * hash + (c != null ? c.hashCode() : 0);
        }
        return hash;
    }
}
