package pl.solroren.mobilempk.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import pl.solroren.mobilempk.R;

import app.ui.PreferenceActionListener;

/**
 * The settings root: one entry for each settings screen, and a last entry whose dialog opens the
 * log viewer or the ad inspector (PreferenceActionListener kinds 0 and 1).
 */
public class PreferencesActivity extends PreferenceActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        addScreen(screen, R.string.settingsAccount, PreferencesAccountActivity.class);
        addScreen(screen, R.string.settingsSchedule, PreferencesScheduleActivity.class);
        addScreen(screen, R.string.map, PreferencesMapActivity.class);
        addScreen(screen, R.string.settingsMainScreen, PreferencesMainScreenActivity.class);
        addScreen(screen, R.string.settingsMainScreenTabs, PreferencesMainScreenTabsActivity.class);
        addScreen(screen, R.string.settingsUi, PreferencesUiActivity.class);
        addScreen(screen, R.string.settingsPrivacy, PreferencesPrivacyActivity.class);
        addScreen(screen, R.string.other, PreferencesOtherActivity.class);

        Preference diagnostics = new Preference(this);
        diagnostics.setTitle(R.string.diagnostics);
        diagnostics.setOnPreferenceClickListener(preference -> {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.diagnostics)
                    .setPositiveButton(R.string.logs, new PreferenceActionListener(this, 0))
                    .setNegativeButton(R.string.adInspector, new PreferenceActionListener(this, 1))
                    .show();
            return true;
        });
        screen.addPreference(diagnostics);
        setPreferenceScreen(screen);
    }

    private void addScreen(PreferenceScreen screen, int title, Class activity) {
        Preference entry = new Preference(this);
        entry.setTitle(title);
        entry.setIntent(new Intent(this, activity));
        screen.addPreference(entry);
    }
}
