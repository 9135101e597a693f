package app.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

import pl.solroren.mobilempk.ui.SendInfoActivity;
import pl.solroren.mobilempk.ui.StartActivity;
import prefs.AppPreferences;

/**
 * Action 0 opens SendInfoActivity. Any other action stores a later time for the next update
 * prompt.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public final StartActivity activity;

    public UpdateDialogListener(StartActivity startActivity, int i) {
        this.action = i;
        this.activity = startActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        int selected = this.action;
        StartActivity activity = this.activity;
        switch (selected) {
            case 0:
                activity.startActivity(new Intent(activity, SendInfoActivity.class));
                return;
            default:
                // postpone the next update prompt by two weeks
                SharedPreferences.Editor edit = AppPreferences.getInstance(activity).edit();
                Date date = new Date();
                Calendar instance = Calendar.getInstance();
                instance.setTime(date);
                // 336 hours is 14 days.
                instance.add(Calendar.HOUR, 336);
                // Stored as epoch milliseconds.
                edit.putLong("CFG_ASK_FOR_UPDATE_DATE", instance.getTime().getTime()).apply();
                return;
        }
    }
}
