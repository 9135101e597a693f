// Stand-in for Compose's MutableVector (shrunk): y holds the items, A how many are used.
package s0;

import java.util.Arrays;

public class e_2 {
    public Object[] y;
    public int A;

    public e_2(Object[] content) {
        y = content;
    }

    /** add */
    public void b(Object item) {
        if (A == y.length) {
            y = Arrays.copyOf(y, Math.max(16, A * 2));
        }
        y[A++] = item;
    }
}
