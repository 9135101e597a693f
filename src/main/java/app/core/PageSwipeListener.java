package app.core;

import android.view.Window;

/** Edge-to-edge window set-up (API 29 and later). */
public class PageSwipeListener {

    /** The status bar gets no contrast scrim over the drawn-behind content. */
    public static void applyWindowStyle(Window window) {
        window.setStatusBarContrastEnforced(false);
    }
}
