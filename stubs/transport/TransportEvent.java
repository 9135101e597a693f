// Stand-in for a datatransport internal: an event to be logged.
package transport;

import java.util.HashMap;

public class TransportEvent {
    public final String transportName;
    public final Integer code;
    public final Payload payload;
    public final Long eventMillis;
    public final Long uptimeMillis;
    public final HashMap metadata;
    public final Integer productId;
    public final String pseudonymousId;
    public final byte[] experimentIdsClear;
    public final byte[] experimentIdsEncrypted;

    public TransportEvent(String transportName, Integer code, Payload payload, Long eventMillis, Long uptimeMillis,
            HashMap metadata, Integer productId, String pseudonymousId, byte[] experimentIdsClear,
            byte[] experimentIdsEncrypted) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
        this.productId = productId;
        this.pseudonymousId = pseudonymousId;
        this.experimentIdsClear = experimentIdsClear;
        this.experimentIdsEncrypted = experimentIdsEncrypted;
    }
}
