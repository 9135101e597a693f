package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import tasks.BackgroundTask;
import tasks.Controllable;

/**
 * The in-screen "please wait" view of a background task: a spinner (or a bar when the progress
 * is counted), the message and, when the task may be cancelled, a cancel button. Callers put B
 * into their progressHolder.
 */
public final class iq0 implements Controllable {
    /** The view holding spinner, message and button. */
    public final LinearLayout B;
    public final ProgressBar bar;
    public BackgroundTask task;
    /** As a JSON format's configuration: z writes null values, C is the class discriminator, D its mode. */
    public boolean z;
    public Object C;
    public Object D;

    public iq0(Object unused, Activity activity, boolean indeterminate, int messageRes, boolean cancelable) {
        B = new LinearLayout(activity);
        B.setOrientation(LinearLayout.VERTICAL);
        B.setGravity(Gravity.CENTER);
        B.setVisibility(View.GONE);
        bar = indeterminate ? new ProgressBar(activity)
                : new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(indeterminate);
        B.addView(bar);
        TextView message = new TextView(activity);
        message.setText(messageRes);
        message.setGravity(Gravity.CENTER);
        B.addView(message);
        if (cancelable) {
            Button cancel = new Button(activity);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> {
                if (task != null) {
                    task.cancel();
                }
            });
            B.addView(cancel);
        }
    }

    @Override
    public void show() {
        B.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        B.setVisibility(View.GONE);
    }

    @Override
    public void setProgress(int value) {
        bar.setProgress(value);
    }

    @Override
    public void setController(BackgroundTask task) {
        this.task = task;
    }
}
