/*
 * Applies the chosen theme mode string as soon as the preference changes, and returns true so the
 * value is saved.
 */
package app.ui;

import android.preference.Preference;

import app.util.UiUtils;

public final class StringPreferenceListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        String themeMode = (String) obj;
        UiUtils.applyThemeMode(themeMode);
        return true;
    }
}
