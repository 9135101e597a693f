/*
 * Shows the interface preferences from XML. Language and dark status bar changes go to
 * RestartNoticeListener with indices 0 and 1, while the dark theme switch uses a
 * StringPreferenceListener that gets no reference to the activity.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import pl.solroren.mobilempk.R;

import app.ui.RestartNoticeListener;
import app.ui.StringPreferenceListener;

public class PreferencesUiActivity extends PreferenceActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_ui);
        findPreference("CFG_UI_LANGUAGE").setOnPreferenceChangeListener(new RestartNoticeListener(this, 0));
        findPreference("CFG_DARK_THEME").setOnPreferenceChangeListener(new StringPreferenceListener());
        findPreference("CFG_DARK_STATUSBAR").setOnPreferenceChangeListener(new RestartNoticeListener(this, 1));
    }
}
