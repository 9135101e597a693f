// Stand-in for Play Core's update-info request (shrunk library internals): there is no Play Store
// service here, so the request fails its task.
package com.google.android.play.core.appupdate;

import tasks.TaskCompletionSource;

public class g_2 implements Runnable {
    public final Object target;
    public final TaskCompletionSource source;
    public final Object request;

    public g_2(Object target, TaskCompletionSource source, Object request, Object request2) {
        this.target = target;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        source.a.fail(new IllegalStateException("Play Store service is not available"));
    }
}
