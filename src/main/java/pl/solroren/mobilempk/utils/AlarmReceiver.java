/*
 * Handles broadcasts for a single alarm, named by the PARAM_ALARM_ID extra and acted on according
 * to the PARAM_CMD extra. A preference key "CFG_ALARM_ID" + id marks the alarm as still pending.
 * Command 1 clears the alarm, command 2 shows it, and any other command, including the default 0,
 * does nothing.
 */
package pl.solroren.mobilempk.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import prefs.AppPreferences;

import app.util.AppLog;

import pl.solroren.mobilempk.ui.AlarmActivity;

public class AlarmReceiver extends BroadcastReceiver {

    public static final int DEFAULT_CMD = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLog.getInstance();

        int cmd = intent.getIntExtra("PARAM_CMD", DEFAULT_CMD);
        // A missing or negative alarm id ends handling at once.
        int defaultAlarmId = intent.getIntExtra("PARAM_ALARM_ID", -1);
        if (defaultAlarmId < 0) {
            return;
        }
        try {
            // 1: drop the alarm and its notification
            if (cmd == 1) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(defaultAlarmId);
                AppPreferences.getPreferences(context).edit().remove("CFG_ALARM_ID" + defaultAlarmId).apply();
            // 2: fire the alarm if it is still registered
            } else if (cmd == 2 && AppPreferences.getPreferences(context).contains("CFG_ALARM_ID" + defaultAlarmId)) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(defaultAlarmId);
                // The key is removed before the notification is shown, so a repeated command-2
                // broadcast for the same id finds no key and shows nothing.
                AppPreferences.getPreferences(context).edit().remove("CFG_ALARM_ID" + defaultAlarmId).apply();
                Bundle extras = intent.getExtras();
                // The new notification uses id alarmId + 1, for example 8 for alarm 7, which
                // differs from the id cancelled just above.
                AlarmActivity.showAlarmNotification(defaultAlarmId + 1, intent.getIntExtra("PARAM_TIME", 0), context, extras,
                        intent.getStringExtra("PARAM_BUS_STOP_FROM_NAME"), intent.getStringExtra("PARAM_LINE_NAME"));
            }
        } catch (Throwable e) {
            // Any failure while handling the alarm is logged, and the broadcast ends normally.
            AppLog.getInstance().logThrowable(e);
        }
    }

}
