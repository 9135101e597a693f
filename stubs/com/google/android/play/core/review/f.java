// Stand-in for Play Core's review manager internals: no Play Store here, so no service connection.
package com.google.android.play.core.review;

import android.content.Context;

import playcore.ReviewLogger;
import reviewservice.ReviewServiceConnector;

public class f {
    public static final ReviewLogger c = new ReviewLogger("ReviewService");
    public final ReviewServiceConnector a = null;
    public final String b;

    public f(Context context) {
        b = context.getPackageName();
    }
}
