// Stand-in for androidx.collection's MutableObjectIntMap (shrunk): int values by key; c holds the values.
package v;

import java.util.Arrays;
import java.util.Objects;

public class c0_2 {
    private Object[] keys = new Object[8];
    public int[] c = new int[8];
    private int size;

    /** clear */
    public void a() {
        Arrays.fill(keys, 0, size, null);
        size = 0;
    }

    /** The slot of key, or -1. */
    public int d(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    /** set */
    public void g(int value, Object key) {
        int i = d(key);
        if (i < 0) {
            if (size == keys.length) {
                keys = Arrays.copyOf(keys, size * 2);
                c = Arrays.copyOf(c, size * 2);
            }
            i = size++;
            keys[i] = key;
        }
        c[i] = value;
    }
}
