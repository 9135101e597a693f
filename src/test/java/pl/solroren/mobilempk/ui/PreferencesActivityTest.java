package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.utils.MyApplication;
import prefs.AppPreferences;

/**
 * The start menu opens the settings root, which opens each settings screen; the theme chosen
 * applies at once and at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    @Test
    public void startMenuOpensTheSettingsWhereTheThemeIsChosen() throws Exception {
        AppDriver.installCity();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StartActivity.class).putExtra("PARAM_CITY_ID", 32)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(start).clickMenuItem(R.id.settings);
        PreferencesActivity root = (PreferencesActivity) AppDriver.next();
        ListView entries = root.getListView();
        assertEquals(9, entries.getAdapter().getCount());
        entries.performItemClick(null, 5, 5);
        Intent opened = shadowOf(root).getNextStartedActivity();
        assertEquals(PreferencesUiActivity.class.getName(), opened.getComponent().getClassName());

        PreferenceActivity ui = Robolectric.buildActivity(PreferencesUiActivity.class, opened).setup().get();
        ListPreference theme = (ListPreference) ui.findPreference("CFG_DARK_THEME");
        if (theme.getOnPreferenceChangeListener().onPreferenceChange(theme, "dark"))
            theme.setValue("dark");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("dark", AppPreferences.getPreferences(ui).getString("CFG_DARK_THEME", null));

        // At the next start the application applies the stored theme before any screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
