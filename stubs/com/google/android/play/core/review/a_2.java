// Stand-in for Play Core's review failure (shrunk library internals), carrying the status.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;

public class a_2 extends Exception {
    public final Status y;

    public a_2(Status status) {
        super(status.getStatusMessage());
        this.y = status;
    }
}
