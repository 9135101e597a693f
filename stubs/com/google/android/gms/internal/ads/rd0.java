// Stand-in for the ads debug menu's settings (shrunk name): the gesture that opens the menu.
package com.google.android.gms.internal.ads;

public class rd0 {
    public pd0 gesture;

    /** Sets the gesture; save would keep it for later starts. */
    public void h(pd0 gesture, boolean save) {
        this.gesture = gesture;
    }
}
