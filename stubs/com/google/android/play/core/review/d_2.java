// Stand-in for Play Core's review-flow request (shrunk library internals).
package com.google.android.play.core.review;

import tasks.TaskCompletionSource;

public class d_2 {
    public final f a;
    public final TaskCompletionSource b;

    public d_2(f impl, TaskCompletionSource source, TaskCompletionSource source2) {
        this.a = impl;
        this.b = source;
    }
}
