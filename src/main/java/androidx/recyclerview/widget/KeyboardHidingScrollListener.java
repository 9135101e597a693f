package androidx.recyclerview.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import pl.solroren.mobilempk.ui.SearchBusStopFragment;

/**
 * The app's merged list scroll listener; kind picks the body, target is what it acts on.
 */
public final class KeyboardHidingScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public KeyboardHidingScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (kind) {
            case 1:
                // The stop picker hides the keyboard once the user drags the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    SearchBusStopFragment fragment = (SearchBusStopFragment) target;
                    InputMethodManager imm = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
                }
                return;
            default:
                return;
        }
    }
}
