package androidx.recyclerview.widget;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Redraws a view on every frame of an animation (kind 8: the list under a dragged row's image).
 */
public final class RedrawAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public RedrawAnimatorListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
