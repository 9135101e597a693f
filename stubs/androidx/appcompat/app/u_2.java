// Stand-in for appcompat's merged animator listeners (shrunk); kind 2 ends the action mode view's fade-out.
package androidx.appcompat.app;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class u_2 extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public u_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The faded view is hidden. */
    @Override
    public void onAnimationEnd(View view) {
        view.setVisibility(View.GONE);
    }
}
