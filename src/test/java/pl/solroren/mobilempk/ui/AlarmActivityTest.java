package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.MultiHolder;
import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.utils.AlarmReceiver;
import prefs.AppPreferences;

/** An alarm set before a departure, its broadcast, the waking notification and the alarm screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest {

    @Test
    public void alarmBeforeDepartureWakesWithNotificationAndScreen() throws Exception {
        CityRelease city = AppDriver.installCity();
        Context app = RuntimeEnvironment.getApplication();
        // As on a device, exact alarms are granted only to an app whose manifest asks for them.
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        ShadowAlarmManager.setCanScheduleExactAlarms(Arrays.asList(asked).contains(Manifest.permission.SCHEDULE_EXACT_ALARM));
        Activity screen = Robolectric.buildActivity(FaqActivity.class).setup().get();
        int departure = (MultiHolder.minuteOfWeek(new Date()) + 75) % 10080;

        AlarmActivity.showCreateAlarmDialog(screen, null, departure, "Ratusz", "1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.shows(screen).contains("15 min"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(() -> false, 200);

        // The alarm is registered, set in the alarm manager, and announced by an "alarm set" notification.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        long minutesAhead = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 60000;
        assertTrue("alarm in " + minutesAhead + " min", minutesAhead >= 58 && minutesAhead <= 60);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        int id = fired.getIntExtra("PARAM_ALARM_ID", -1);
        assertTrue(AppPreferences.getPreferences(app).contains("CFG_ALARM_ID" + id));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(id));
        assertEquals(15, (int) city.settings.getIntValueOrDefault(0, "CFG_DEFAULT_ALARM_TIME_BEFORE_DEPARTURE"));

        // The alarm goes off: the set notification gives way to an insistent alarm notification.
        new AlarmReceiver().onReceive(app, fired);
        assertEquals(null, shadowOf(notifications).getNotification(id));
        Notification wake = shadowOf(notifications).getNotification(id + 1);
        assertTrue((wake.flags & Notification.FLAG_INSISTENT) != 0);
        assertTrue(wake.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Ratusz"));
        assertTrue(!AppPreferences.getPreferences(app).contains("CFG_ALARM_ID" + id));

        // Its tap opens the alarm screen, which silences the notification and counts down.
        Intent open = shadowOf(wake.contentIntent).getSavedIntent();
        Activity alarmScreen = Robolectric.buildActivity(AlarmActivity.class, open).setup().get();
        String shown = AppDriver.shows(alarmScreen);
        assertEquals(null, shadowOf(notifications).getNotification(id + 1));
        assertTrue(shown, shown.contains("Ratusz") && shown.contains(MultiHolder.formatMinutesOfDay(departure)));
        assertTrue(shown, shown.contains(alarmScreen.getString(pl.solroren.mobilempk.R.string.departureIn)));
    }

    @Test
    public void alarmAtAnEarlierTimeOfTodayIsSetForNextWeek() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now noon, so two hours back is still today.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        try {
            AppDriver.installCity();
            ShadowAlarmManager.setCanScheduleExactAlarms(true);
            Activity screen = Robolectric.buildActivity(FaqActivity.class).setup().get();
            // The departure two hours ago today stands for next week's one.
            AlarmActivity.showCreateAlarmDialog(screen, null, MultiHolder.minuteOfWeek(new Date()) - 120, "Ratusz", "1");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppDriver.settle(() -> false, 200);
            AlarmManager alarms = (AlarmManager) screen.getSystemService(Context.ALARM_SERVICE);
            long minutesAhead = (shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis()) / 60000;
            assertTrue("alarm in " + minutesAhead + " min", minutesAhead > 6 * 1440);

            // Its alarm screen counts down to next week's departure.
            Intent open = new Intent(screen, AlarmActivity.class);
            AlarmActivity.putAlarmExtras(open, screen, 1, null, MultiHolder.minuteOfWeek(new Date()) - 120, "Ratusz", "1");
            String shown = AppDriver.shows(Robolectric.buildActivity(AlarmActivity.class, open).setup().get());
            assertTrue(shown, shown.contains(screen.getString(pl.solroren.mobilempk.R.string.departureIn)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
