/*
 * Layout listener that calls the slider's F method each time the view tree reports a finished
 * global layout pass.
 */
package com.google.android.material.slider;

import android.view.ViewTreeObserver;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseSlider y;

    public GlobalLayoutListener(BaseSlider slider) {
        this.y = slider;
    }

    @Override
    public final void onGlobalLayout() {
        int i = BaseSlider.s1;
        this.y.F();
    }
}
