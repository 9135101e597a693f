/*
 * Drives the home-screen widgets from widget lifecycle callbacks, a repeating alarm and its own
 * broadcasts. scheduleClockUpdates sets an alarm that fires about once a minute and also registers
 * this receiver on the application context for screen-on and the custom actions. onReceive sends
 * clock ticks, forced refreshes, cache resets and city reloads to one lazily created
 * WidgetUpdater. Both the updater and the registered receiver are static and are shared by every
 * instance. onDisabled cancels the alarm and drops the updater once no widgets remain.
 */
package pl.solroren.mobilempk.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.DateUtils;

import app.compat.ReceiverExportFlags;

import app.state.ReceiverCompat;

import com.google.android.play.core.appupdate.b_2;

import app.widget.WidgetUpdater;

import app.util.AppLog;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class WidgetProvider extends AppWidgetProvider {

	/**
	 * Null until getUpdater first runs, and set back to null by onDisabled so the next use starts
	 * with an empty cache.
	 */
	public static WidgetUpdater updater;

	/** The instance currently registered on the application context, if any. */
	private static WidgetProvider registeredReceiver;

	/**
	 * The static lock ensures that only one updater is created. Its cache is filled in before the
	 * updater is published to the field.
	 */
	public synchronized static WidgetUpdater getUpdater() {
		if (updater == null) {
			AppLog.getInstance().logInfo("Init widget service", true);
			WidgetUpdater newUpdater = new WidgetUpdater();
			newUpdater.cache = new ConcurrentHashMap<>();
			updater = newUpdater;
		}
		return updater;
	}

	/**
	 * Addressed to this class explicitly. When cityId is null the extra is left out, and onReceive
	 * then reloads with id -1.
	 */
	public static void sendReloadBroadcast(Context context, Integer cityId) {
		Intent intent = new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_RELOAD_CITY_DATA", null, context,
				(Class) WidgetProvider.class);
		if (cityId != null) {
			intent.putExtra("PARAM_CITY_ID", cityId);
		}
		context.sendBroadcast(intent);
	}

	/**
	 * Running this again replaces the alarm instead of adding another, because the PendingIntent
	 * uses the same action, component and request code 0.
	 */
	public final synchronized void scheduleClockUpdates(Context context) {
		context = context.getApplicationContext();
		AppLog.getInstance();
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
				new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.CLOCK_WIDGET_UPDATE", null, context,
						(Class) WidgetProvider.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Sets the first tick. At 12:00:03 it adds 60 s, giving 12:01:03. At 12:00:40 it adds 120
		// − 40 = 80 s, giving 12:02:00, the minute boundary after the next one.
		if (calendar.get(Calendar.SECOND) < 5) {
			calendar.add(Calendar.SECOND, 60);
		} else {
			calendar.add(Calendar.SECOND, 120 - calendar.get(Calendar.SECOND));
		}
		// The RTC type does not wake the device, so ticks can stop while it sleeps. The screen-on
		// action registered below refreshes the widgets when the screen turns on.
		alarmManager.setInexactRepeating(
				AlarmManager.RTC, calendar.getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS, alarmIntent);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction("pl.solroren.mobilempk.ui.widget.WidgetProvider.CLOCK_WIDGET_UPDATE");
		filter.addAction("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FIX_WIDGETS");
		filter.addAction("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FORCE_UPDATE");
		filter.addAction("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_RELOAD_CITY_DATA");

		// Unregisters the previously registered instance so only one dynamic registration stays
		// active. If the framework no longer has it registered, the IllegalArgumentException is
		// ignored.
		if (registeredReceiver != null) {
			try {
				context.unregisterReceiver(registeredReceiver);
			} catch (IllegalArgumentException e) {
				AppLog.getInstance();
			}
		}
		// The API 26+ branch and the older branch make the same call.
		if (Build.VERSION.SDK_INT >= 33) {
			ReceiverCompat.register(context, this, filter);
		} else if (Build.VERSION.SDK_INT >= 26) {
			context.registerReceiver(this, filter, ReceiverExportFlags.getFlags(context), null);
		} else {
			context.registerReceiver(this, filter, ReceiverExportFlags.getFlags(context), null);
		}
		registeredReceiver = this;
	}

	@Override
	public final void onDeleted(Context context, int[] appWidgetIds) {
		AppLog.getInstance();
		super.onDeleted(context, appWidgetIds);

		// Removes the per-widget keys, which are built from the key prefix plus the widget id, for
		// example "CFG_WIDGET_CITY_ID" + 42.
		SharedPreferences.Editor et = context.getSharedPreferences("mmpk_widget", Context.MODE_PRIVATE).edit();
		for (int appWidgetId : appWidgetIds) {
			et.remove("CFG_WIDGET_CITY_ID" + appWidgetId);
			et.remove("CFG_WIDGET_FAV_NAME" + appWidgetId);
		}
		et.apply();
	}

	@Override
	public final void onDisabled(Context context) {
		AppLog.getInstance();
		super.onDisabled(context);
		// The alarm is cancelled through a PendingIntent that matches the one set in
		// scheduleClockUpdates.
		if (!WidgetUpdater.hasWidgets(context)) {
			AppLog.getInstance();

			PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
					new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.CLOCK_WIDGET_UPDATE", null, context,
							(Class) WidgetProvider.class),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(alarmIntent);

			updater = null;
		}
	}

	@Override
	public final void onEnabled(Context context) {
		try {
			AppLog.getInstance();

			scheduleClockUpdates(context);

			super.onEnabled(context);
		} catch (Throwable e) {
			AppLog.getInstance();
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			AppLog.getInstance();

			// While no widget is active, every action except deleted and disabled is ignored, and
			// super.onReceive is skipped as well.
			if (!WidgetUpdater.hasWidgets(context)
					&& !AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(intent.getAction())
					&& !AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
				return;
			}
			try {

				// Clock ticks and screen-on update with false as the second argument, while the
				// forced refresh passes true.
				if ("pl.solroren.mobilempk.ui.widget.WidgetProvider.CLOCK_WIDGET_UPDATE".equals(intent.getAction())
						|| Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
					getUpdater().update(new Date(), false, context);

				} else if ("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FIX_WIDGETS".equals(intent.getAction())) {
					// Holding the updater's lock keeps other synchronized users of it out while
					// b_2.c and both caches are cleared and the full update runs. The alarm and
					// the receiver registration are then set up again.
					WidgetUpdater updater = getUpdater();
					synchronized (updater) {
						AppLog.getInstance();
						b_2.c = null;
						updater.cache.clear();
						WidgetUpdater.sharedCache.clear();
						updater.update(new Date(), true, context);
					}
					scheduleClockUpdates(context);

				} else if ("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FORCE_UPDATE".equals(intent.getAction())) {
					getUpdater().update(new Date(), true, context);
				} else if ("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_RELOAD_CITY_DATA".equals(intent.getAction())) {
					// If the extra is missing, -1 is passed as the city id.
					getUpdater().reloadCity(context, intent.getIntExtra("PARAM_CITY_ID", -1));
					scheduleClockUpdates(context);
				} else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
					onDisabled(context);
				}
			} catch (Throwable t) {
				// A failure in this handler is logged, and super.onReceive below still runs. It
				// dispatches the standard widget actions, including update, deleted and disabled,
				// to their callbacks.
				AppLog.getInstance().logThrowable(t);
			}
			super.onReceive(context, intent);

		} catch (Throwable e) {
			AppLog.getInstance();
		}
	}

	@Override
	public final void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
		AppLog.getInstance();
		super.onRestored(context, oldWidgetIds, newWidgetIds);
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		try {
			AppLog.getInstance();

			// Goes through the clock-tick path. That custom action is not a standard widget
			// action, so the nested super.onReceive does not call onUpdate again.
			onReceive(context, new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.CLOCK_WIDGET_UPDATE", null, context,
					(Class) WidgetProvider.class));

			super.onUpdate(context, appWidgetManager, appWidgetIds);

		} catch (Throwable e) {
			AppLog.getInstance();
		}
	}

}
