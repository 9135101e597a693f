// Stand-in for the Firebase messaging RequestDeduplicator: pending requests by key.
package app.messaging;

public class PendingRequests {
    public final v.KeyedMap requests = new v.KeyedMap();
}
