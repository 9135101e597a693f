// Stand-in for Google Analytics measurement internals: the event-editing engine of an app; it edits nothing.
package com.google.android.gms.internal.measurement;

import ees.EventState;

public class e0_2 {
    public final EventState c = new EventState();

    /** Runs the rules on the event; returns whether any applied. */
    public boolean b(b_2 event) throws t0_2 {
        c.original = event;
        c.current = event;
        return false;
    }
}
