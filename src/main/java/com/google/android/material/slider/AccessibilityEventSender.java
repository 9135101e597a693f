/*
 * Runnable that, when run, calls x on the slider's F with the index held in y and the constant 4.
 */
package com.google.android.material.slider;

public final class AccessibilityEventSender implements Runnable {
    public final BaseSlider z;
    public int y;

    public AccessibilityEventSender(BaseSlider slider) {
        this.z = slider;
        // Starts at -1; run passes whatever value y holds at the moment it runs.
        this.y = -1;
    }

    @Override
    public final void run() {
        this.z.F.x(this.y, 4);
    }
}
