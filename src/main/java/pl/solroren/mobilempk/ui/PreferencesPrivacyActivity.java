/*
 * Shows the privacy preferences, attaching PreferenceClickHandler index 0 to privacy_policy and
 * index 1 to privacy_settings.
 */
package pl.solroren.mobilempk.ui;

import parcel.a_2;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import androidx.compose.foundation.lazy.layout.c1_2;

import pl.solroren.mobilempk.R;

import app.ui.PreferenceClickHandler;

public class PreferencesPrivacyActivity extends PreferenceActivity {
    public static final int DEFAULT_FLAG = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_privacy);

        findPreference("privacy_policy").setOnPreferenceClickListener(new PreferenceClickHandler(this, 0));
        Preference p3 = findPreference("privacy_settings");
        p3.setOnPreferenceClickListener(new PreferenceClickHandler(this, 1));
        // Runs after both handlers are set and passes this activity and a c1_2 holding the
        // privacy_settings preference to a_2.V.
        a_2.V(this, new c1_2(23, this, p3));
    }
}
