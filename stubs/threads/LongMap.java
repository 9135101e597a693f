// Stand-in for a Compose runtime internal: an immutable map from sorted long keys to values.
package threads;

import java.util.Arrays;

public class LongMap {
    public final long[] keys;
    public final Object[] values;

    public LongMap(long[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    public int indexOf(long key) {
        return Arrays.binarySearch(keys, key);
    }

    public LongMap withEntry(Object value, long key) {
        int at = -indexOf(key) - 1;
        long[] k = new long[keys.length + 1];
        Object[] v = new Object[keys.length + 1];
        System.arraycopy(keys, 0, k, 0, at);
        System.arraycopy(values, 0, v, 0, at);
        k[at] = key;
        v[at] = value;
        System.arraycopy(keys, at, k, at + 1, keys.length - at);
        System.arraycopy(values, at, v, at + 1, keys.length - at);
        return new LongMap(k, v);
    }
}
