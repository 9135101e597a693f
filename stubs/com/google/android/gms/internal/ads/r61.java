// Stand-in for Google Mobile Ads internals: the error reporter.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutionException;

import futures.PendingResult;

public class r61 {
    /** A result that has failed with e. */
    public static PendingResult i(Throwable e) {
        return () -> {
            throw new ExecutionException(e);
        };
    }
}
