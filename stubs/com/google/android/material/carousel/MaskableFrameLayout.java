// Stand-in for material 1.6's MaskableFrameLayout (material 1.4.0 lacks it).
package com.google.android.material.carousel;

import android.content.Context;
import android.widget.FrameLayout;

public class MaskableFrameLayout extends FrameLayout {
    /** Unique id counter of the class. */
    public static int G;

    public MaskableFrameLayout(Context context) {
        super(context);
    }
}
