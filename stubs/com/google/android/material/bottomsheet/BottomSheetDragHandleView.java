// SKELETON G1
package com.google.android.material.bottomsheet;

public class BottomSheetDragHandleView {
}
