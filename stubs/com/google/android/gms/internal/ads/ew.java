// Stand-in for Google Mobile Ads internals: the shared ad background executor.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.LinkedBlockingQueue;

public class ew extends ThreadPoolExecutor {
    public static final ew a = new ew();

    private ew() {
        super(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), Executors.defaultThreadFactory());
    }

    /** Runs a task and returns its future result. */
    public <T> Future<T> a(Callable<T> task) {
        return submit(task);
    }

    /** The response info of an ad request; the stand-in loads no ads, so it holds nothing. */
    public requests.RequestResult a(Runnable request) {
        return new requests.RequestResult();
    }
}
