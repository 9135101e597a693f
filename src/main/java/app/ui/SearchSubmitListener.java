/*
 * Passes the search field's text to the fragment's geocoding thread when the keyboard's search
 * action is pressed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import pl.solroren.mobilempk.ui.SearchBusStopFragment;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final SearchBusStopFragment fragment;
    public final EditText input;

    public SearchSubmitListener(SearchBusStopFragment view, EditText input) {
        this.fragment = view;
        this.input = input;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // The search action is consumed even when no thread exists or the text is empty; any other
        // action returns false and gets the default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            if(fragment.geocodingThread != null && input.getText().length() > 0){
                fragment.geocodingThread.setQuery(input.getText().toString());
            }

            return true;
        }

        return false;
    }
}
