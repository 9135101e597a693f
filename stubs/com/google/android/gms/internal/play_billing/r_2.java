// Stand-in for a Play Billing internal: copies a list into an immutable one.
package com.google.android.gms.internal.play_billing;

import java.util.Collection;

import collections.FixedList;

public class r_2 {
    public static FixedList o(Collection items) {
        return new FixedList(items.toArray());
    }
}
