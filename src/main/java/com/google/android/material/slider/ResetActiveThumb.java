/*
 * Runnable that clears the slider's active thumb by setting its index to -1, then invalidates the
 * slider so it redraws.
 */
package com.google.android.material.slider;

public final class ResetActiveThumb implements Runnable {
    public final BaseSlider y;

    public ResetActiveThumb(BaseSlider slider) {
        this.y = slider;
    }

    @Override
    public final void run() {
        int i = BaseSlider.DEF_STYLE_RES;
        BaseSlider baseSlider = this.y;
        baseSlider.setActiveThumbIndex(-1);
        baseSlider.invalidate();
    }
}
