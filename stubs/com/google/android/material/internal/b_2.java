// Stand-in for Material's CollapsingTextHelper internals (shrunk): the typeface of the collapsed title.
package com.google.android.material.internal;

import android.graphics.Typeface;
import android.view.View;

public class b_2 {
    public final View view;
    public Typeface typeface;

    public b_2(View view) {
        this.view = view;
    }

    /** Sets the collapsed typeface; true when it changed. */
    public boolean t(Typeface typeface) {
        if (this.typeface == typeface) {
            return false;
        }
        this.typeface = typeface;
        return true;
    }

    /** Recalculates the title layout. */
    public void l(boolean force) {
        view.requestLayout();
    }
}
