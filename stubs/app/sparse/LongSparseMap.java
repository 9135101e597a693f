// Stand-in for a shrunk androidx.collection internal (a map with long keys).
package app.sparse;

import java.util.HashMap;

public final class LongSparseMap {
    public final HashMap<Long, Object> map = new HashMap<>();

    public LongSparseMap(Object unused) {
    }

    public LongSparseMap(int capacity) {
    }

    public Object get(long key) {
        return map.get(key);
    }

    public void put(Object value, long key) {
        map.put(key, value);
    }

    public void remove(long key) {
        map.remove(key);
    }
}
