package pl.solroren.mobilempk.utils;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Small choice and text-input dialogs.
 */
public final class DialogHelper {

    public interface ChoiceListener {
        /** The tapped item's text and its code. */
        void onChoice(CharSequence title, Object selection);
    }

    public interface InputListener {
        /** The entered text, on OK. */
        void onInput(Object input);
    }

    /** A list of items; tapping one passes it and the code at the same position. */
    public static void showChoiceDialog(Activity activity, final CharSequence[] items, final Object[] codes,
            final ChoiceListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> listener.onChoice(items[which], codes[which]))
                .show();
    }

    /** A text field filled with value, with OK and Cancel. */
    public static void showInputDialog(Activity activity, String title, String value, final InputListener listener) {
        final EditText edit = new EditText(activity);
        edit.setText(value);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(edit)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onInput(edit.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
