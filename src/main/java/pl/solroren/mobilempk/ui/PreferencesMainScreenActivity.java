/*
 * Shows the main-screen preferences from XML and drops the FAQ entry from the root screen whenever
 * the language string is not "pl". Every pause, including leaving the screen, shows a long toast
 * saying that changes take effect only after a restart.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import app.util.AppUtils;

import java.text.Collator;

import pl.solroren.mobilempk.R;

public class PreferencesMainScreenActivity extends PreferenceActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_main_screen);

        Collator collator = AppUtils.collator;
        Preference p = findPreference("CFG_MAIN_SCREEN_FAQ");
        if (!"pl".equals(getString(R.string.language))) {
            // faq dostepne tylko po polsku
            PreferenceScreen ps = (PreferenceScreen) findPreference("PREF_ROOT");
            // removePreference is called on the parent screen, so the entry is removed through
            // PREF_ROOT rather than on its own.
            ps.removePreference(p);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Toast.makeText(this, R.string.changesAfterRestart, Toast.LENGTH_LONG).show();


    }

}
