// Stand-in for Material's merged animator listeners (shrunk); kind 3 tells the holder's listener that the animation ended.
package a7;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.core.MultiTypeHolder;

public class f0_2 extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public f0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ((c8.a_2) ((MultiTypeHolder) target).second).onEnd();
    }
}
