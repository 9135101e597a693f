/*
 * Lets the user pick how long before a timetabled departure an alarm should fire, raises the alarm
 * notification, and shows a countdown screen for that departure. Departure times are minutes of
 * the week, so values near the week boundary wrap by 10080. showCreateAlarmDialog sizes a slider
 * from the time left and hands the result to AlarmClickListener. The notification's "show" action
 * reopens this activity with command 4, and its cancel or delete action broadcasts command 1 to
 * AlarmReceiver. The activity reads the extras written by putAlarmExtras and runs an
 * ActivityTimerTask every second, but only between onStart and onStop.
 */
package pl.solroren.mobilempk.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.e_2;

import com.google.android.material.textfield.ViewClickListener;

import app.callbacks.MultiHolder;
import app.callbacks.NoOpDialogListener;

import app.util.CityRelease;
import app.util.UiUtils;

import app.ui.ActivityTimerTask;
import app.ui.AlarmClickListener;
import app.ui.SeekBarMinutesListener;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import app.dialog.DialogBuilder;

import app.notification.BigTextStyle;
import app.notification.NotificationBuilder;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import pl.solroren.mobilempk.utils.AlarmReceiver;

public class AlarmActivity extends MyActivity {

  /**
   * Non-null only between onStart and onStop; onStop cancels and clears it, so the next onStart
   * builds a fresh Timer.
   */
  public Timer timer;
  public final Handler handler = new Handler();

  public static void showCreateAlarmDialog(Activity context, byte[] favElem, int departureTime, String busStopFromName, String lineName) {
    DialogBuilder builder = new DialogBuilder(context);
    e_2 params = (e_2) builder.params;
    params.n = true;
    View contentView = context.getLayoutInflater().inflate(R.layout.create_alarm_dialog, null);

    TextView minutesText = (TextView) contentView.findViewById(R.id.minutesTxt);
    TextView timeText = (TextView) contentView.findViewById(R.id.time);
    SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.seekBar);

    int fromTime = MultiHolder.minuteOfWeek(new Date());
    // Both values are minutes of the week, so a departure earlier in the week than now counts as
    // next week's: now 10070 and departure 30 gives -10040, plus 10080 is 40.
    int diff = departureTime - fromTime;
    // minutes in one week
    if (diff < 0) {
      diff += 10080;
    }

    int minutesDiff = diff;
    // The slider allows at most 60 minutes and stops one minute short of departure: a diff of 40
    // gives 39 and 500 gives 60. A diff of 0 gives -1, which shows the departed toast and opens no
    // dialog.
    minutesDiff = Math.min(minutesDiff-1, 60);
    if (minutesDiff < 0){
      Toast.makeText(context, R.string.lineDepartured, Toast.LENGTH_LONG).show();
      return;
    }

    int defaultAlarmTimeBeforeDeparture = CityRelease.getInstance(context).settings.getIntValueOrDefault(15, "CFG_DEFAULT_ALARM_TIME_BEFORE_DEPARTURE");
    // This is the default lead time in minutes, capped at the slider maximum: a default of 15 with
    // 39 available stays 15, and with 10 available it becomes 10.
    int defaultAlarmTimeBeforeDepartureSeconds = Math.min(minutesDiff, defaultAlarmTimeBeforeDeparture);

    // Progress is a percentage of the slider range: 15 of 39 gives 100/39*15 = 38.46, which
    // truncates to 38. When minutesDiff is 0, the division gives Infinity times 0, which is NaN
    // and casts to 0.
    int v = (int) (100/(double)minutesDiff * defaultAlarmTimeBeforeDepartureSeconds);
    seekBar.setProgress(v);

    minutesText.setText(defaultAlarmTimeBeforeDepartureSeconds+" min");
    int alarmTime = departureTime - defaultAlarmTimeBeforeDepartureSeconds;
    timeText.setText(MultiHolder.formatMinutesOfDay(alarmTime));

    seekBar.setOnSeekBarChangeListener(new SeekBarMinutesListener(minutesDiff, minutesText, timeText, departureTime));

    params.u = contentView;

    // The OK handler gets the dialog view and the same range used to scale the progress, along
    // with the data needed to create the alarm.
    builder.setPositiveButton(android.R.string.ok, new AlarmClickListener(contentView, minutesDiff, departureTime, context, favElem, busStopFromName, lineName));
    builder.setNegativeButton(R.string.cancel, new NoOpDialogListener(2));
    builder.create().show();
    
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.alarm_window);
    findViewById(R.id.showRide).setOnClickListener(new ViewClickListener(5, this));

    // Command 4 is what showAlarmNotification puts on the "show" intent, so opening from the
    // notification removes it using the alarm id, which was also its notification id.
    int cmd = getIntent().getIntExtra("PARAM_CMD", 0);
    if (cmd == 4) {
      int sticky = getIntent().getIntExtra("PARAM_ALARM_ID", 0);
      NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      notificationManager.cancel(sticky);
    }

    updateDepartureInfo();
  }


  @Override
  public final void onStart() {
    super.onStart();
    // This guard keeps a second timer from being stacked if onStart runs while one is still alive.
    if (timer == null) {
      timer = new Timer();
      ActivityTimerTask hourlyTask = new ActivityTimerTask(0, this);
      // The task first runs immediately and then every 1000 ms.
      timer.scheduleAtFixedRate(hourlyTask, 0l, 1000);
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public static final int NONE = 0;

  /**
   * Posts the alarm notification under the id alarmId, on a maximum-importance channel. The params
   * bundle is copied into the "show" intent, so it must carry the extras that updateDepartureInfo
   * reads.
   */
  public static void showAlarmNotification(int alarmId, int departureTime, Context context, Bundle params, String stopName, String lineName) {

    String channelId = UiUtils.soundAlarmChannelId;

    UiUtils.createNotificationChannel2(
        context,
        channelId,
        context.getString(R.string.notificationAlarmChanelName),
        context.getString(R.string.notificationAlarmChanelDescriptione),
        true,
        NotificationManager.IMPORTANCE_MAX);

    Intent intentClose = new Intent("pl.solroren.mobilempk.utils.AlarmReceiver.ALARM_EVENT", null, context, AlarmReceiver.class);
    intentClose.putExtra("PARAM_CMD", 1);
    intentClose.putExtra("PARAM_ALARM_ID", alarmId);
    // NONE is 0, so the request codes are alarmId+1 here and alarmId+2 below.
    PendingIntent pendingIntentClose = PendingIntent.getBroadcast(context, alarmId+NONE + 1, intentClose, PendingIntent.FLAG_IMMUTABLE);

    Intent intentOpen = new Intent(context, AlarmActivity.class);
    // NEW_TASK is needed because context may not be an Activity. With SINGLE_TOP and CLEAR_TOP, an
    // AlarmActivity already on top is reused instead of a second one being stacked.
    intentOpen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intentOpen.putExtras(params);
    intentOpen.putExtra("PARAM_ALARM_ID", alarmId);
    intentOpen.putExtra("PARAM_CMD", 4);
    // PendingIntents are matched on request code but not on extras, so the per-alarm code keeps
    // FLAG_UPDATE_CURRENT from overwriting another alarm's extras.
    PendingIntent pendingIntentOpen = PendingIntent.getActivity(context, alarmId+NONE +2, intentOpen, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

    String line = String.format(context.getString(R.string.lineDepartureAt),
        lineName,
        stopName,
        MultiHolder.formatMinutesOfDay(departureTime)
    );

    NotificationBuilder builder = new NotificationBuilder(context, channelId);
    builder.notification.icon = R.drawable.ic_alarm_24dp;
    builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo));
    BigTextStyle style = new BigTextStyle();
    style.bigText = NotificationBuilder.limitLength(line);
    builder.setStyle(style);
    builder.contentTitle = NotificationBuilder.limitLength(
        context.getString(R.string.departureAt) + " " +
            MultiHolder.formatMinutesOfDay(departureTime)
    );
    builder.contentText = NotificationBuilder.limitLength(line);
    builder.contentIntent = pendingIntentOpen;
    builder.addAction(R.drawable.ic_schedule_black_24dp, context.getString(R.string.show), pendingIntentOpen);
    builder.addAction(R.drawable.ic_clear_grey_24, context.getString(R.string.cancel), pendingIntentClose);
    builder.notification.deleteIntent = pendingIntentClose;
    builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
    builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);

    Notification pending = builder.notification;
    pending.defaults = Notification.DEFAULT_ALL;
    int flags = pending.flags |= Notification.FLAG_SHOW_LIGHTS;
    builder.priority = 2;

    //play sound and vibrate
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      // The pattern waits 0 ms, vibrates 1000 ms, then pauses 2000 ms.
      pending.vibrate = new long[]{0, 1000, 2000};
      pending.ledARGB = Color.RED;
      pending.ledOnMS = 3000;
      pending.ledOffMS = 3000;
      pending.flags = flags & ~Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_SHOW_LIGHTS;
      //for preO
      Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alarm);
      Notification soundTarget = builder.notification;
      soundTarget.sound = soundUri;
      soundTarget.audioStreamType = Notification.STREAM_DEFAULT;
      soundTarget.audioAttributes = new AudioAttributes.Builder()
          .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
          .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
    }

    Notification notification = builder.build();

    // FLAG_INSISTENT makes the sound repeat until the notification is cancelled or the shade is
    // opened. It is applied to the built notification, not the builder.
    notification.flags |= Notification.FLAG_INSISTENT;

    androidx.core.app.NotificationManagerCompat.from(context).notify(null, alarmId, notification);
  }

  /**
   * Reads the extras written by putAlarmExtras; the intent must have extras, or getExtras()
   * returns null here.
   */
  public final void updateDepartureInfo() {
    Bundle extras = getIntent().getExtras();

    Date currentTime = new Date();
    int minuteOfWeek = MultiHolder.minuteOfWeek(new Date());
    // Minutes left until departure. Zero or less counts as departed; 30 minutes or more behind
    // now is next week's departure, as when the alarm was set.
    int departureTime = extras.getInt("PARAM_TIME") - minuteOfWeek;
    // For example, at minute 10000 a departure at 9985 gives -15, which stays negative and is
    // shown as departed. A departure at 20 gives -9980, plus 10080 is 100 minutes.
    if (departureTime <= -30) {
      departureTime += 10080;
    }

    String text = getString(R.string.lineDepartureAtHtml);

    text = String.format(text,
        extras.getString("PARAM_LINE_NAME"),
        extras.getString("PARAM_BUS_STOP_FROM_NAME"),
        MultiHolder.formatMinutesOfDay(extras.getInt("PARAM_TIME")));

    ((TextView)findViewById(R.id.info)).setText(Html.fromHtml(text));


    if (departureTime <= 0){
      ((TextView)findViewById(R.id.departureText)).setText(getString(R.string.lineDepartured));
      findViewById(R.id.timeToDeparture).setVisibility(View.GONE);
    } else {
      ((TextView)findViewById(R.id.departureText)).setText(R.string.departureIn);
      TextView timeToDeparture = (TextView) findViewById(R.id.timeToDeparture);
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(currentTime);
      int currentSeconds = calendar.get(Calendar.SECOND);
      // The countdown in seconds is the minutes left times 60, minus the current second of the
      // minute: 5 minutes at second 20 gives 280.
      timeToDeparture.setText(MultiHolder.formatTime(departureTime * 60 - currentSeconds));
    }
  }

  /**
   * These keys are the ones read by updateDepartureInfo and onCreate. The current city id is
   * stored with the alarm.
   */
  public static void putAlarmExtras(Intent intent, Context context, int id, byte[] favElem, int departureTime, String busStopFromName, String lineName) {
    intent.putExtra("PARAM_CHANGE_CITY_ID", CityRelease.getInstance(context).city.cityId);
    intent.putExtra("PARAM_FAV_ELEM_BINARY", favElem);
    intent.putExtra("PARAM_TIME", departureTime);
    intent.putExtra("PARAM_BUS_STOP_FROM_NAME", busStopFromName);
    intent.putExtra("PARAM_LINE_NAME", lineName);
    intent.putExtra("PARAM_ALARM_ID", id);
  }
}
