package app.ui;

import android.view.View;

/**
 * The view field starts null and may be replaced; state stays fixed.
 */
public final class StopRowState {
    public final ViewFactory state;
    public View view;

    public StopRowState(ViewFactory ref) {
        this.state = ref;
    }
}
