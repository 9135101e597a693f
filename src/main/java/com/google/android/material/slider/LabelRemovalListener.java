/*
 * When the label animation ends, takes every label drawable in the slider's J list off the overlay
 * of the view that e0_2.f returns for the slider.
 */
package com.google.android.material.slider;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewOverlay;

import com.google.android.material.internal.e0_2;

import java.util.ArrayList;

public final class LabelRemovalListener extends AnimatorListenerAdapter {
    public final BaseSlider a;

    public LabelRemovalListener(BaseSlider slider) {
        super();
        this.a = slider;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int i = BaseSlider.s1;
        BaseSlider slider = this.a;
        View view = e0_2.f(slider);
        // If no view is returned, or it has no overlay, nothing is removed.
        ViewOverlay overlay = view == null ? null : view.getOverlay();
        if (overlay != null) {
            ArrayList arrayList = slider.J;
            int size = arrayList.size();
            int i2 = 0;
            // Labels are only removed from the overlay; the J list itself still holds them
            // afterwards.
            while (i2 < size) {
                Object obj = arrayList.get(i2);
                i2++;
                labels.SliderLabelDrawable label = (labels.SliderLabelDrawable) obj;
                overlay.remove(label);
            }
        }
    }
}
