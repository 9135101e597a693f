/*
 * Reacts to a preference change and always accepts it by returning true. Kind 0 enables the
 * osmMapSettings category only when the new value is "osm". Any other kind releases the
 * CityRelease state and restarts at SplashScreen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.ui;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;

import app.util.CityRelease;
import pl.solroren.mobilempk.ui.PreferencesMapActivity;
import pl.solroren.mobilempk.ui.SplashScreen;

public final class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
    public final int kind;

    public final PreferenceActivity activity;

    public PreferenceChangeHandler(PreferenceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch(this.kind) {
            case 0:
                PreferenceCategory osmSettings = (PreferenceCategory) ((PreferencesMapActivity) this.activity).findPreference("osmMapSettings");
                // Calling equals on the literal makes a null or non-matching value disable the
                // category instead of throwing.
                if ("osm".equals((String) newValue)) {
                    osmSettings.setEnabled(true);
                    return true;
                } else {
                    osmSettings.setEnabled(false);
                    return true;
                }
            default:
                CityRelease.release();
                PreferenceActivity activity = this.activity;
                Intent intent = new Intent(activity, SplashScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return true;
        }
    }
}
