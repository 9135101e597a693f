// Stand-in for the TapTargetView library's overlay; it draws nothing and lets touches through.
package com.getkeepsafe.taptargetview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import tips.FeatureTip;

public class TapTargetView extends View {
    public final FeatureTip target;
    public final Object listener;

    public TapTargetView(Context context, ViewGroup parent, ViewGroup boundingParent, FeatureTip target, Object listener) {
        super(context);
        this.target = target;
        this.listener = listener;
    }
}
