/*
 * Scroll listener that calls the slider's F method whenever the view tree reports a scroll change,
 * the same call GlobalLayoutListener makes after layout.
 */
package com.google.android.material.slider;

import android.view.ViewTreeObserver;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final BaseSlider y;

    public ScrollChangedListener(BaseSlider slider) {
        this.y = slider;
    }

    @Override
    public final void onScrollChanged() {
        int i = BaseSlider.s1;
        this.y.F();
    }
}
