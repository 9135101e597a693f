package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import pl.solroren.mobilempk.ui.CityDeleteActivity;
import pl.solroren.mobilempk.ui.CityUpdateActivity;

/**
 * Buttons of the city chooser: kind 1 opens the list of other cities to download, kind 2 the
 * list of installed cities to delete.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActivityClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, kind == 1 ? CityUpdateActivity.class : CityDeleteActivity.class));
    }
}
