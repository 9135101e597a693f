/*
 * Reacts to a preference change by showing a long toast saying the change takes effect after a
 * restart. Both modes behave identically, and returning true lets the new value be stored.
 */
package app.ui;

import android.preference.Preference;
import android.widget.Toast;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PreferencesUiActivity;

public final class RestartNoticeListener implements Preference.OnPreferenceChangeListener {
    public final int mode;
    public final PreferencesUiActivity activity;

    public RestartNoticeListener(PreferencesUiActivity preferencesUiActivity, int mode) {
        this.mode = mode;
        this.activity = preferencesUiActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        switch (this.mode) {
            case 0:
                Toast.makeText(this.activity, R.string.changesAfterRestart, Toast.LENGTH_LONG).show();
                return true;
            default:
                Toast.makeText(this.activity, R.string.changesAfterRestart, Toast.LENGTH_LONG).show();
                return true;
        }
    }
}
