// Stand-in for a shrunk lifecycle internal: a small int state cell, and LiveData's not-set marker.
package androidx.lifecycle;

import java.util.concurrent.atomic.AtomicInteger;

public class a0_2 extends AtomicInteger {
    /** The value live data holds before anything was set. */
    public static final Object k = LiveData.NOT_SET;

    public a0_2(int initial) {
        super(initial);
    }
}
