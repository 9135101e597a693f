/*
 * Hosts the timetable preferences and a static city chooser. onCreate wires the city download and
 * delete clicks, plus four ScheduleSettingsListener instances told apart by index, to the
 * real-time and auto-update settings. onResume refreshes the current city and timetable summary
 * and calls updateAutoUpdateEnabled so dependent entries match the stored checkbox and list
 * values. showCityChooser works from any Activity: it lists all stored cities in sorted order,
 * preselects the current one, and offers other-city and delete-city buttons.
 */
package pl.solroren.mobilempk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import app.map.ActionClickListener;

import app.util.ActivityClickListener;
import app.util.CityRelease;

import java.util.Collections;
import java.util.List;

import app.dialog.DialogBuilder;

import pl.solroren.mobilempk.R;

import app.loader.TimetableStore;

import model.CityEntry;

import app.ui.CityPreferenceClickListener;
import app.ui.ScheduleSettingsListener;

public class PreferencesScheduleActivity extends PreferenceActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_schedule);

        findPreference("download_other_cities").setOnPreferenceClickListener(new CityPreferenceClickListener(this, 0));
        findPreference("delete_cities").setOnPreferenceClickListener(new CityPreferenceClickListener(this, 1));
        findPreference("CFG_ENABLE_REAL_TIME_DATA").setOnPreferenceChangeListener(new ScheduleSettingsListener(this, 0));
        findPreference("CFG_CHECK_FOR_UPDATE_ON_STARTUP").setOnPreferenceChangeListener(new ScheduleSettingsListener(this, 1));
        findPreference("CFG_AUTO_UPDATE_ON_BACKGROUND").setOnPreferenceChangeListener(new ScheduleSettingsListener(this, 2));
        findPreference("CFG_AUTO_UPDATE_ON_BACKGROUND_NETWORK_TYPE").setOnPreferenceChangeListener(new ScheduleSettingsListener(this, 3));

    }

    /**
     * Enables the two startup auto-update entries only when check-on-startup is on, and the
     * network type only when background updating is not DO_NOT_UPDATE. A non-null argument
     * replaces the value read from its preference. For example, (null, "DO_NOT_UPDATE") with the
     * checkbox checked enables both startup entries and disables the network type.
     */
    public final void updateAutoUpdateEnabled(Boolean checkUpdateVal, String rSync) {
        boolean b1;
        if (checkUpdateVal != null) {
            b1 = checkUpdateVal;
        } else {
            b1 = ((CheckBoxPreference) findPreference("CFG_CHECK_FOR_UPDATE_ON_STARTUP")).isChecked();

        }
        String b = null;
        if (rSync != null) {
            b = rSync;
        } else {
            b = ((ListPreference) findPreference("CFG_AUTO_UPDATE_ON_BACKGROUND")).getValue();
        }

        boolean b2 = "DO_NOT_UPDATE".equals(b);
        findPreference("CFG_AUTO_UPDATE_ON_STARTUP_CURRENT_CITY").setEnabled(b1);
        findPreference("CFG_AUTO_UPDATE_ON_STARTUP").setEnabled(b1);
        findPreference("CFG_AUTO_UPDATE_ON_BACKGROUND_NETWORK_TYPE").setEnabled(!b2);


    }

    @Override
    public void onResume() {
        super.onResume();

        String timetableName;
        // Without a loaded timetable the summary shows the city name followed by "???".
        if (CityRelease.getInstance(this).getTimetable() == null)
            timetableName = "???";
        else timetableName = CityRelease.getInstance(this).getTimetable().fullVersion;

        findPreference("current_schedule").setSummary(CityRelease.getInstance(this).city.name + " " + timetableName);

        updateAutoUpdateEnabled(null, null);
    }

    public static void showCityChooser(final Activity act) {
        final List<CityEntry> cities = TimetableStore.loadAllCities(act);
        Collections.sort(cities, new androidx.viewpager2.widget.ListComparator(26));

        // Stays -1 when the current city id matches no stored entry.
        int selectedIndex = -1;
        int currentCityId = CityRelease.getInstance(act).city.cityId;
        String[] cityNames = new String[cities.size()];
        for (int i = 0; i < cityNames.length; i++) {
            CityEntry ce = cities.get(i);


            cityNames[i] = ce.city.name;
            if (currentCityId == ce.city.cityId) selectedIndex = i;
        }

        DialogBuilder ab = new DialogBuilder(act);
        ab.setTitle(
                R.string.changeCity
        );

        ab.setPositiveButton(R.string.otherCities, new ActivityClickListener(1, act));

        ab.setNegativeButton(R.string.deleteCity, new ActivityClickListener(2, act));
        // Names are built from the sorted list, so a chosen index points to the same position in
        // cities, which the listener receives.
        ab.setSingleChoiceItems(cityNames, selectedIndex,
                new ActionClickListener(10, cities, act));

        ab.create().show();


    }

}
