// Stand-in for Material's DockedToolbarLayout (newer than the Material version in this build).
package com.google.android.material.dockedtoolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class DockedToolbarLayout extends FrameLayout {
    /** Whether to pad for the top (y) and bottom (z) insets; null follows the gravity. */
    public Boolean y;
    public Boolean z;

    public DockedToolbarLayout(Context context) {
        super(context);
    }

    /** Whether the toolbar's layout params give it the vertical gravity (48 top, 80 bottom). */
    public static boolean a(DockedToolbarLayout toolbar, ViewGroup.LayoutParams params, int gravity) {
        int set = params instanceof CoordinatorLayout.LayoutParams ? ((CoordinatorLayout.LayoutParams) params).gravity
                : params instanceof FrameLayout.LayoutParams ? ((FrameLayout.LayoutParams) params).gravity : 0;
        return (set & Gravity.VERTICAL_GRAVITY_MASK) == gravity;
    }
}
