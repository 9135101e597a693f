// Stand-in for DataStore's mutable preferences (shrunk): the values kept by key.
package h5;

import java.util.HashMap;
import java.util.Map;

public final class StoreState {
    public final Map<FilePath, Object> values = new HashMap<>();

    /** Sets the value stored under key. */
    public void update(FilePath key, Object value) {
        values.put(key, value);
    }
}
