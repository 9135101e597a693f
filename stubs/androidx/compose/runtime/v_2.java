// Stand-in for the Compose runtime's shrunk top-level helpers (state creation, effects, node updates).
package androidx.compose.runtime;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

public final class v_2 {
    private static final int LOW_BITS = 0b001_001_001_001_001_001_001_001_001_001_0;
    private static final int HIGH_BITS = LOW_BITS << 1;

    private v_2() {
    }

    /** Turns the changed flags of a caller into those of a restarted call. */
    public static int C(int flags) {
        int low = flags & LOW_BITS;
        int high = flags & HIGH_BITS;
        return (flags & ~(LOW_BITS | HIGH_BITS)) | (low | (high >> 1)) | ((low << 1) & high);
    }

    /** A new mutable state holding value. */
    public static c1_2 u(Object value) {
        return new c1_2(value);
    }

    /** Launches block once per key; a changed key cancels the earlier run and starts again. */
    public static void d(u_2 composer, Object key, Object block) {
        boolean changed = composer.f(key);
        Object running = composer.L();
        if (changed || running == o_2.a) {
            if (running instanceof Job) {
                ((Job) running).cancel(null);
            }
            running = block instanceof Function2
                    ? BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2) block)
                    : null;
            composer.f0(running);
        }
    }

    /** Sets a node property; the stand-in builds no nodes. */
    public static void A(u_2 composer, Object value, Object setter) {
    }

    /** Sets an int node property; the stand-in builds no nodes. */
    public static void o(u_2 composer, int value, Object setter) {
    }

    /** Runs a node initializer; the stand-in builds no nodes. */
    public static void w(u_2 composer, Object init) {
    }
}
