/*
 * Copies a checkbox's checked state into the model object stored as the checkbox's tag: kind 0
 * expects a City tag, and any other kind expects a LineDirection.
 */
package app.ui;

import android.widget.CompoundButton;

import model.City;
import model.LineDirection;

public final class CheckedStateListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public CheckedStateListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean z) {
        // The tag must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((City) view.getTag()).checked = view.isChecked();
                return;
            case 1:
                ((LineDirection) view.getTag()).checked = view.isChecked();
                return;
            default:
                ((LineDirection) view.getTag()).checked = view.isChecked();
        }
    }
}
