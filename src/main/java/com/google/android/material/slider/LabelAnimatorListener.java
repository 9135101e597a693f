/*
 * Animator update callback that copies the current animated fraction into every label drawable in
 * the slider's J list, invalidates each label, and then asks the slider to redraw on the next
 * animation frame. Each label also gets a delayed fraction computed from the same value.
 */
package com.google.android.material.slider;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class LabelAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseSlider a;

    public LabelAnimatorListener(BaseSlider slider) {
        this.a = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i = BaseSlider.s1;
        // The animator must produce Float values; any other value type fails this cast.
        float floatValue = (Float) animation.getAnimatedValue();
        BaseSlider slider = this.a;
        ArrayList arrayList = slider.J;
        int size = arrayList.size();
        int i2 = 0;
        while (i2 < size) {
            Object obj = arrayList.get(i2);
            i2++;
            labels.SliderLabelDrawable label = (labels.SliderLabelDrawable) obj;
            label.animationFraction = floatValue;
            label.scaleFraction = floatValue;
            // Not the raw fraction: FractionMath.lerp is applied to it with the fixed arguments 0,
            // 1, 0.19 and 1.
            label.delayedFraction = easing.FractionMath.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
            label.invalidateSelf();
        }
        // One redraw request for the slider covers all labels, so it comes after the loop.
        slider.postInvalidateOnAnimation();
    }
}
