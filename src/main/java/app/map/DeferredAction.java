/*
 * Holds an activity, an Itinerary and an Integer captured at construction, so the call made in run
 * can be posted or scheduled later and receive exactly those three values.
 */
package app.map;

import android.app.Activity;

public final class DeferredAction implements Runnable {

    public final int mode;
    public final Activity activity;
    public final Itinerary callback;
    public final Integer value;

    public DeferredAction(Activity activity, Itinerary itinerary, Integer num, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.callback = itinerary;
        this.value = num;
    }

    @Override
    public final void run() {
        // Both branches pass the same three stored fields to MapHelper.h0, so the mode value does
        // not change what runs.
        switch (this.mode) {
            case 0:
                com.google.android.gms.internal.play_billing.MapHelper.h0(this.activity, this.callback, this.value);
                return;
            default:
                com.google.android.gms.internal.play_billing.MapHelper.h0(this.activity, this.callback, this.value);
                return;
        }
    }
}
