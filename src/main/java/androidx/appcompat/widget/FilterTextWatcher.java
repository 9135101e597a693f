package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filterable;

import app.ui.BusStopSearchController;

/**
 * The app's merged text watcher: the typed text filters a list. Kind 2 filters the stop picker's
 * results (target is its BusStopSearchController), kind 3 the line grid (target is its adapter).
 */
public final class FilterTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public FilterTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Filterable list = kind == 2 ? ((BusStopSearchController) target).fragment.shortcutAdapter : (Filterable) target;
        list.getFilter().filter(s.toString());
    }
}
