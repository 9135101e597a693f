package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import pl.solroren.mobilempk.ui.CityDeleteActivity;
import pl.solroren.mobilempk.ui.CityUpdateActivity;

/**
 * Timetable settings: kind 0 opens the list of other cities to download, kind 1 the list of
 * installed cities to delete.
 */
public final class CityPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final Activity activity;
    public final int kind;

    public CityPreferenceClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.startActivity(new Intent(activity, kind == 0 ? CityUpdateActivity.class : CityDeleteActivity.class));
        return true;
    }
}
