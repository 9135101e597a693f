/*
 * Shows the "other" preferences. A PreferenceChangeHandler with index 1 watches
 * CFG_USE_EXTERNAL_DATA_STORE, and OtherPreferenceClickListener instances with indices 0 to 2
 * handle send_error_info, change_log and fix_widgets. The activity keeps no state; all behaviour
 * lives in those listeners.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import pl.solroren.mobilempk.R;

import app.ui.OtherPreferenceClickListener;
import app.ui.PreferenceChangeHandler;

public class PreferencesOtherActivity extends PreferenceActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_other);

        findPreference("CFG_USE_EXTERNAL_DATA_STORE").setOnPreferenceChangeListener(new PreferenceChangeHandler(this, 1));

        findPreference("send_error_info").setOnPreferenceClickListener(new OtherPreferenceClickListener(this, 0));

        findPreference("change_log").setOnPreferenceClickListener(new OtherPreferenceClickListener(this, 1));
        findPreference("fix_widgets").setOnPreferenceClickListener(new OtherPreferenceClickListener(this, 2));


    }

}
