// Stand-in for the data transport EventInternal.Builder: adds metadata and builds the event.
package app.cache;

import java.util.HashMap;

public class EventBuilder {
    private final HashMap<String, String> metadata;

    public EventBuilder(HashMap<String, String> metadata) {
        this.metadata = metadata;
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public i8.EventRecord build() {
        return new i8.EventRecord(metadata);
    }
}
