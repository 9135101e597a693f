// Stand-in for ViewCompat's internals (shrunk): a is its per-view animator map.
package d4;

import java.util.WeakHashMap;

public final class q0_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
