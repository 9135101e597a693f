// Stand-in for material 1.13's FloatingToolbarLayout (material 1.4.0 lacks it): the four
// margin-from-insets flags and the stored insets.
package com.google.android.material.floatingtoolbar;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingToolbarLayout extends FrameLayout {
    public boolean y;
    public boolean z;
    public boolean A;
    public boolean B;
    public int D;
    public int E;
    public int F;
    public int G;

    public FloatingToolbarLayout(Context context) {
        super(context);
    }

    /** Applies the stored insets as margins. */
    public void a() {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            params.setMargins(A ? F : params.leftMargin, y ? E : params.topMargin, B ? G : params.rightMargin, z ? D : params.bottomMargin);
            setLayoutParams(params);
        }
    }
}
