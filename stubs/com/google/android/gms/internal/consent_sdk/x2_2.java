// Stand-in for the Google UMP ConsentInformation (shrunk): ad consent is not part of this build, so nothing is required.
package com.google.android.gms.internal.consent_sdk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.atomic.AtomicReference;

public class x2_2 {
    /** Guards g. */
    public final Object d = new Object();
    /** Whether a consent information update was requested. */
    public boolean g;
    /** Where the update results are reported (the main thread). */
    public Executor i;
    /** Sends the update requests. */
    public final Requester b = new Requester();
    /** The times of the update requests. */
    public final RequestTimes f = new RequestTimes();

    /** The privacy options requirement; 0, unknown, as no consent form exists here. */
    public int b() {
        return 0;
    }

    /** The update requester: its background executor. */
    public static final class Requester {
        public final Executor c = ForkJoinPool.commonPool();
    }

    /** The times (ms) at which updates were requested. */
    public static final class RequestTimes {
        public final AtomicReference<Queue<Object>> f = new AtomicReference<>(new ConcurrentLinkedQueue<>());
    }
}
