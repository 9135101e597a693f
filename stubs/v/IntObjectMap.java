// Stand-in for the androidx.collection MutableIntObjectMap.
package v;

import java.util.HashMap;

public class IntObjectMap {
    private final HashMap<Integer, Object> values = new HashMap<>();

    public Object get(int key) {
        return values.get(key);
    }

    public void set(int key, Object value) {
        values.put(key, value);
    }

    public void remove(int key) {
        values.remove(key);
    }
}
