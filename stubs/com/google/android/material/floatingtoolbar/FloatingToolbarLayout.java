// SKELETON G1
package com.google.android.material.floatingtoolbar;

public class FloatingToolbarLayout {
}
