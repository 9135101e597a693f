// SKELETON G1
package com.google.android.material.carousel;

public class MaskableFrameLayout {
}
