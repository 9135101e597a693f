/*
 * Text watcher that shows or hides views as text changes, chosen by mode. Only onTextChanged acts.
 */
package app.map;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public final class VisibilityTextWatcher implements TextWatcher {
    public final int mode;
    public final View primary;
    public final View secondary;

    public VisibilityTextWatcher(View view, View view2, int i) {
        this.mode = i;
        this.primary = view;
        this.secondary = view2;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                // Mode 0 swaps the two views when the text becomes empty or non-empty. It acts
                // only from the expected current state, so a view in any other state, such as
                // GONE, is left alone.
                if (charSequence.length() == 0) {
                    if (this.primary.getVisibility() == View.VISIBLE) {
                        this.primary.setVisibility(View.INVISIBLE);
                        this.secondary.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                } else if (this.primary.getVisibility() == View.INVISIBLE) {
                    this.primary.setVisibility(View.VISIBLE);
                    this.secondary.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    return;
                }
            default:
                // Other modes make primary visible only while secondary's text is non-empty. They
                // read secondary's own text, not the changed sequence, so secondary must be an
                // EditText.
                this.primary.setVisibility(((EditText) this.secondary).getText().length() == 0 ? View.INVISIBLE : View.VISIBLE);
                return;
        }
    }
}
