/*
 * Drives the periodic refresh of one kind of home-screen widget. A repeating 5-second alarm sends
 * the subclass's own action back to this provider. onReceive turns each tick into a minute of the
 * day and starts WidgetUpdateService without forcing, but only when that minute changed, a saved
 * config exists and the service reports active widgets. Platform callbacks schedule the alarm on
 * enable and update, cancel it on disable, and remove config keys for deleted widgets. Subclasses
 * store the last handled minute.
 */
package pl.solroren.mobilempk.ui.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

import app.util.AppUtils;
import pl.solroren.mobilempk.utils.ErrorReporter;

public abstract class AbstractWidgetProvider extends AppWidgetProvider {

	/**
	 * Action of the alarm broadcast; each subclass passes its own string, which also keeps the
	 * subclasses' PendingIntents apart.
	 */
	private final String widgetAction;

	protected AbstractWidgetProvider(String action) {
		widgetAction = action;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class routes the standard widget broadcasts to onUpdate, onEnabled, onDisabled
		// and onDeleted; only the custom tick is handled below.
		super.onReceive(context, intent);

		if (widgetAction.equals(intent.getAction())) {
			Calendar now = Calendar.getInstance();
			// For example, 14:05 gives 14*60+5 = 845; the 5-second ticks within one minute share
			// this value and are skipped.
			int minutesOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);

			if (minutesOfDay != getStoredMinute()) {
				if(hasWidgetConfigs(context)) {
					// The minute is recorded only when configs exist, so later ticks keep checking
					// until a widget has been configured.
					setStoredMinute(minutesOfDay);
					if(WidgetUpdateService.hasActiveWidgets(context)) {
						startUpdateService(context, false);
					}
				}
			}
		}
	}

	/**
	 * True as soon as any key begins with the type prefix, meaning at least one widget has saved
	 * its configuration.
	 */
	private boolean hasWidgetConfigs(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("mmpk_widget", Context.MODE_PRIVATE);
		Map<String, ?> all = prefs.getAll();
		if(all != null) {
			Set<String> keySet = all.keySet();
			for(String str:keySet) {
				if(str.startsWith("CFG_WIDGET_TYPE")) {
					return true;
				}
			}
		}
		return false;
	}

	protected abstract int getStoredMinute();
	protected abstract void setStoredMinute(int minutes);

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		scheduleAlarm(context);
		// Forced refresh, unlike the alarm path, which passes false.
		startUpdateService(context, true);
	}

	private void startUpdateService(Context context, boolean forceUpdate) {
		Intent intent = new Intent(context, WidgetUpdateService.class);
		intent.putExtra("PARAM_FORCE_UPDATE", forceUpdate);
		intent.putExtra("PARAM_WIDGET_PROVIDER_CLASS", this.getClass().getName());

		context.startService(intent);
	}

	/**
	 * Action, component and request code 0 are the same on every call, so the cancel in onDisabled
	 * matches the PendingIntent that scheduleAlarm registered.
	 */
	private PendingIntent createAlarmIntent(Context context) {
		// Addressed to this provider: the platform hands a manifest receiver no implicit broadcast.
		Intent intent = new Intent(widgetAction, null, context, getClass());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		return pendingIntent;
	}

	private void scheduleAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// first tick in a second, then every 5 seconds
		Calendar now = Calendar.getInstance();
		now.add(Calendar.SECOND, 1);
		long minStartTime = now.getTimeInMillis();

		// RTC does not wake the device; registering with an equal PendingIntent replaces the
		// earlier alarm, so repeated onUpdate calls keep a single schedule.
		alarmManager.setRepeating(AlarmManager.RTC, minStartTime, 1000 * 5, createAlarmIntent(context));
	}

	@Override
	public void onEnabled(Context context) {
		// Called when the first widget of this provider is added; it logs the subclass's simple
		// name and starts the ticks.
		ErrorReporter.getInstance().log("Wlaczono " + AppUtils.getSimpleClassName(this));
		super.onEnabled(context);
		scheduleAlarm(context);
	}

	@Override
	public void onDisabled(Context context) {
		ErrorReporter.getInstance().log("Wy\u0142\u0105czono " + AppUtils.getSimpleClassName(this));
		super.onDisabled(context);
		// Called after the last widget of this provider is removed; its alarm is cancelled, and
		// the service stops only if hasActiveWidgets reports none.
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(createAlarmIntent(context));

		if(!WidgetUpdateService.hasActiveWidgets(context)) {
			context.stopService(new Intent(context, WidgetUpdateService.class));
		}
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		ErrorReporter.getInstance().log("Usunieto " + AppUtils.getSimpleClassName(this));
		super.onDeleted(context, appWidgetIds);

		// Removes the three keys saveWidgetConfig wrote for each deleted id, and commit applies
		// the removals synchronously.
		SharedPreferences prefs = context.getSharedPreferences("mmpk_widget", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		for(int i=0; i< appWidgetIds.length; i++) {
			int id = appWidgetIds[i];
			edit.remove("CFG_WIDGET_TYPE" + id);
			edit.remove("CFG_WIDGET_CITY_ID" + id);
			edit.remove("CFG_WIDGET_FAV_NAME" + id);
		}
		edit.commit();
	}

}
