// Stand-in for Play Core's review manager (shrunk library internals); the review flow shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

public class c_2 {
    public final f a;

    public c_2(f impl) {
        this.a = impl;
    }

    public void a(Activity activity, ReviewInfo info) {
    }
}
