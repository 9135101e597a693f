// Stand-in for material 1.7's BottomSheetDragHandleView (material 1.4.0 lacks it).
package com.google.android.material.bottomsheet;

import android.content.Context;
import androidx.appcompat.widget.AppCompatImageView;

public class BottomSheetDragHandleView extends AppCompatImageView {
    /** The sheet this handle drags; null when it has none. */
    public BottomSheetBehavior C;


    public BottomSheetDragHandleView(Context context) {
        super(context);
    }

    /** Toggles the sheet on a click; false when there is no sheet to toggle. */
    public boolean a() {
        return false;
    }
}
