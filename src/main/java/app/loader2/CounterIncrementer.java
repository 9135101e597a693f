/*
 * A shared Runnable whose each run calls incrementAndGet on the static counter i3_2.i.
 */
package app.loader2;

import com.google.android.gms.internal.measurement.i3_2;

public final class CounterIncrementer implements Runnable {
    public static final CounterIncrementer INSTANCE = new CounterIncrementer();

    @Override
    public final void run() {
        i3_2.i.incrementAndGet();
    }
}
