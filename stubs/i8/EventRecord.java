// Stand-in for the data transport EventInternal: a payload with name/value metadata.
package i8;

import java.util.HashMap;

public class EventRecord {
    public final HashMap<String, String> metadata;

    public EventRecord(HashMap<String, String> metadata) {
        this.metadata = metadata;
    }

    public app.cache.EventBuilder toBuilder() {
        return new app.cache.EventBuilder(new HashMap<>(metadata));
    }
}
