/*
 * Handles the positive button of a reminder dialog. It reads how many minutes before a departure
 * the user wants to be alerted, then either warns that the time has passed or schedules an exact
 * wake-up broadcast and posts an ongoing notification. A random unused alarm id is picked and
 * stored in preferences. That id and the two after it become request codes for three pending
 * intents: the alarm broadcast, a cancel broadcast and the alarm screen. The chosen lead time is
 * then stored as the new default.
 */
package app.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;
import java.util.Date;

import actions.NavigationAction;
import app.util.CityRelease;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.AlarmActivity;
import pl.solroren.mobilempk.utils.AlarmReceiver;

import static prefs.AppPreferences.getPreferences;
import static app.callbacks.MultiHolder.dayOfWeekIndex;
import static app.callbacks.MultiHolder.formatMinutesOfDay;
import static app.callbacks.MultiHolder.minuteOfWeek;
import static app.util.UiUtils.showResourceDialog;

/**
 * Holds the dialog view and the departure details captured when the dialog was built; param1 in
 * onClick equals rangeMinutes when the seek bar progress is 100.
 */
public final class AlarmClickListener implements DialogInterface.OnClickListener {
    public final View dialogView;
    public final int rangeMinutes;
    /**
     * Minute of the week of the departure; the lead time is subtracted from it and the result is
     * compared with the current minute of the week.
     */
    public final int departureMinutes;
    public final Activity activity;
    public final byte[] routeData;
    public final String stopName;
    public final String lineNumber;

    public AlarmClickListener(View dialogView, int rangeMinutes, int departureMinutes, Activity activity, byte[] routeData, String stopName, String lineNumber) {
        this.dialogView = dialogView;
        this.rangeMinutes = rangeMinutes;
        this.departureMinutes = departureMinutes;
        this.activity = activity;
        this.routeData = routeData;
        this.stopName = stopName;
        this.lineNumber = lineNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SeekBar seekBar = dialogView.findViewById(R.id.seekBar);
        // Lead time in minutes is the progress scaled by 1/100 of rangeMinutes and truncated, e.g.
        // progress 25 with rangeMinutes 60 gives 15.
        double coeff = seekBar.getProgress() / 100.;
        int param1 = (int) (coeff * rangeMinutes);

        // Minutes from now until the alert; zero or up to 29 minutes in the past counts as
        // elapsed, while anything further back is scheduled for the next week below.
        int depN = (departureMinutes - param1) - minuteOfWeek(new Date());

        if (depN <= 0 && depN > -30) {
            Toast.makeText(activity, R.string.timeHasElapsed, Toast.LENGTH_LONG).show();
        } else {
            SharedPreferences preferences = getPreferences(activity);
            int id;
            // pick an id whose two following ids are free as well
            do {
                // Math.random() is below 1, so id is at most 2147483636 and id + 2 stays under
                // Integer.MAX_VALUE without overflowing.
                id = (int) (Math.random() * 2.147483637E9);
            } while (preferences.contains("CFG_ALARM_ID" + id)
                    || preferences.contains("CFG_ALARM_ID" + (id + 1))
                    || preferences.contains("CFG_ALARM_ID" + (id + 2)));
            // Separate request codes keep the three pending intents apart: intent0 and intent1
            // share action and component, and PendingIntent matching ignores extras, so a shared
            // code would yield the same token.
            int id1 = id + 1;
            int id2 = id + 2;

            Intent intent0 = new Intent("pl.solroren.mobilempk.utils.AlarmReceiver.ALARM_EVENT", null, activity, AlarmReceiver.class);
            AlarmActivity.putAlarmExtras(intent0, activity, id, routeData, departureMinutes, stopName, lineNumber);
            // PARAM_CMD tells the three intents apart: 2 here, 1 for the cancel broadcast and 3
            // for the alarm screen.
            intent0.putExtra("PARAM_CMD", 2);
            int flags0 = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pi0 = PendingIntent.getBroadcast(activity, id, intent0, flags0);

            // Only the base id is stored, and it is stored before scheduling, so later picks skip
            // it even when the permission check below stops scheduling.
            getPreferences(activity).edit().putInt("CFG_ALARM_ID" + id, id).apply();

            Calendar calendar = Calendar.getInstance();
            // the minute of the week
            int minuteOfWeek = departureMinutes - param1;
            int tDay = (minuteOfWeek / 60 / 24) % 7;
            int nDay = dayOfWeekIndex(calendar);
            if (nDay > tDay || (nDay == tDay && depN < 0))
                tDay += 7;
            calendar.add(Calendar.DAY_OF_YEAR, tDay - nDay);
            minuteOfWeek = minuteOfWeek % (60 * 24);
            calendar.set(Calendar.HOUR_OF_DAY, minuteOfWeek / 60);
            calendar.set(Calendar.MINUTE, minuteOfWeek % 60);
            calendar.set(Calendar.SECOND, 0);

            long t = calendar.getTimeInMillis();
            AlarmManager aManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // From API 31 exact alarms need the user's permission; without it a dialog is shown
            // and nothing is scheduled or posted.
            if (Build.VERSION.SDK_INT >= 31 && !aManager.canScheduleExactAlarms()) {
                showResourceDialog(activity, R.string.no_alarm_permitions, R.string.add_privilages,
                        new NavigationAction(3, activity), R.string.cancel, null);
            } else {
                // RTC_WAKEUP with allow-while-idle fires at the wall-clock time even while the
                // device is idle.
                aManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, t, pi0);

                String channelId = UiUtils.alarmInfoChannelId;
                Context ctx = activity;
                // The channel is registered before the builder refers to channelId.
                UiUtils.createNotificationChannel2(ctx, channelId,
                        ctx.getString(R.string.notificationAlarmiInfoChanelName),
                        ctx.getString(R.string.notificationAlarmChanelDescriptione), false, NotificationManager.IMPORTANCE_LOW);

                Intent intent1 = new Intent("pl.solroren.mobilempk.utils.AlarmReceiver.ALARM_EVENT", null, ctx, AlarmReceiver.class);
                intent1.putExtra("PARAM_CMD", 1);
                intent1.putExtra("PARAM_ALARM_ID", id);

                int flags1 = PendingIntent.FLAG_IMMUTABLE;
                // The cancel broadcast serves both the Cancel action and the delete intent, so
                // dismissing the notification sends it too.
                PendingIntent pi1 = PendingIntent.getBroadcast(ctx, id1, intent1, flags1);

                Intent intent2 = new Intent(ctx, AlarmActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a running alarm screen at the top of the task
                // rather than stacking another one.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                AlarmActivity.putAlarmExtras(intent2, ctx, id, routeData, departureMinutes, stopName, lineNumber);
                intent2.putExtra("PARAM_CMD", 3);

                int flags2 = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent pi2 = PendingIntent.getActivity(ctx, id2, intent2, flags2);
                String text = String.format(ctx.getString(R.string.lineDepartureAt), lineNumber, stopName, formatMinutesOfDay(departureMinutes));
                NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channelId);
                builder.setSmallIcon(R.drawable.ic_alarm_24dp);
                builder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_logo));
                builder.setContentTitle(ctx.getString(R.string.departureAt) + " " + formatMinutesOfDay(departureMinutes));
                builder.setContentText(text);
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
                builder.setContentIntent(pi2);
                builder.addAction(R.drawable.ic_schedule_black_24dp, ctx.getString(R.string.show), pi2);
                builder.addAction(R.drawable.ic_clear_grey_24, ctx.getString(R.string.cancel), pi1);
                builder.setDeleteIntent(pi1);
                // Ongoing and not auto-cancelled, the notification stays until code cancels it.
                builder.setAutoCancel(false);
                builder.setOngoing(true);
                // The notification is posted under the alarm id, so the same number identifies
                // both.
                Notification notification = builder.build();
                ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
            }
            // Runs on both branches, storing this lead time under the default-time key.
            CityRelease.getInstance(activity).settings.putIntegerValue("CFG_DEFAULT_ALARM_TIME_BEFORE_DEPARTURE", param1);
        }
    }
}
