package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import prefs.AppPreferences;

/**
 * Dialog button handler. When the check box is ticked it stores false under prefKey, and it runs
 * the callback whether or not the box is ticked. Every mode value does the same thing.
 */
public final class CheckBoxClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final CheckBox checkBox;
    public final Activity activity;
    public final String prefKey;
    public final Runnable callback;

    public CheckBoxClickListener(CheckBox checkBox, Activity activity, String prefKey, Runnable callback, int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
        this.activity = activity;
        this.prefKey = prefKey;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                if (checkBox.isChecked()) {
                    SharedPreferences preferences = AppPreferences.getInstance(this.activity);
                    // apply() updates the in-memory value at once and writes to disk in the
                    // background.
                    preferences.edit().putBoolean(this.prefKey, false).apply();
                }
                this.callback.run();
                break;
            }
            default: {
                if (checkBox.isChecked()) {
                    SharedPreferences preferences = AppPreferences.getInstance(this.activity);
                    preferences.edit().putBoolean(this.prefKey, false).apply();
                }
                this.callback.run();
            }
        }
    }
}
