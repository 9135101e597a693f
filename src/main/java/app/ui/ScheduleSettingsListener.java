/*
 * Applies schedule preference changes, with mode picking which preference this listener serves.
 * Mode 0 turns the real-time notifier on or off, and modes 1 and 2 pass the new value to the
 * activity's auto-update setting. Mode 2 and every mode above it reschedule the background update
 * worker, pairing the new value with the stored counterpart setting. Every branch returns true, so
 * Android always keeps the new value, and failures outside mode 1 are only logged.
 */
package app.ui;

import android.preference.Preference;

import app.loader.TimeTableNotifier;
import prefs.AppPreferences;
import app.util.AppLog;
import app.util.CityRelease;

import pl.solroren.mobilempk.ui.PreferencesScheduleActivity;
import pl.solroren.mobilempk.utils.workmanager.ScheduleUpdateWorker;

public final class ScheduleSettingsListener implements Preference.OnPreferenceChangeListener{
  public final PreferencesScheduleActivity activity;
  public final int mode;

  @Override
  public final boolean onPreferenceChange(final Preference preference, final Object o) {
    switch (this.mode) {
      case 0:
        try {
          final CityRelease instance = CityRelease.getInstance(this.activity);
          // Blocks until city data is ready, because the release header is read right after.
          instance.waitUntilReady();
          final boolean realTimeAvailable = instance.release.getHeader().realTimeSupported;
          final TimeTableNotifier realTime = CityRelease.getInstance(this.activity).realTime;
          // Real time stays off when the header lacks support, whatever the user chose; for
          // example, true with realTimeSupported false gives b = false.
          final boolean b = (Boolean)o && realTimeAvailable;
          if (realTime.enabled != b) {
            realTime.enabled = b;
            if (b) {
              // notify() must run while holding activeKeys' monitor, or it throws
              // IllegalMonitorStateException; it wakes one waiting thread, and only on a switch to
              // enabled.
              synchronized (realTime.activeKeys) {
                realTime.activeKeys.notify();
              }
            }
          }
        }
        catch (Throwable t2) {
          AppLog.getInstance().logThrowable(t2);
        }
        return true;
      case 1: {
        final PreferencesScheduleActivity activity = this.activity;
        final Boolean b2 = (Boolean)o;
        final int defaultHh = PreferencesScheduleActivity.DEFAULT_FLAG;
        // The Boolean goes in the first slot and null in the second, the reverse of mode 2.
        activity.updateAutoUpdateEnabled(b2, null);
        return true;
      }
      case 2:
        try {
          final PreferencesScheduleActivity activity2 = this.activity;
          final String s = (String)o;
          final int defaultHh = PreferencesScheduleActivity.DEFAULT_FLAG;
          activity2.updateAutoUpdateEnabled(null, s);
          // Here the new value is the background update mode; the network type comes from
          // preferences and defaults to NO_ROAMING.
          final String string = AppPreferences.get(activity2).getString("CFG_AUTO_UPDATE_ON_BACKGROUND_NETWORK_TYPE", "NO_ROAMING");
          ScheduleUpdateWorker.schedule(activity2, s, string);
        }
        catch (Throwable t3) {
          AppLog.getInstance().logThrowable(t3);
        }
        return true;
      default:
        try {
          final PreferencesScheduleActivity activity3 = this.activity;
          // Any other mode treats the new value as the network type, pairing it with the stored
          // background mode (default UPDATE_LAST_CITY).
          ScheduleUpdateWorker.schedule(activity3, AppPreferences.get(activity3).getString("CFG_AUTO_UPDATE_ON_BACKGROUND", "UPDATE_LAST_CITY"), (String)o);
        }
        catch (Throwable t4) {
          AppLog.getInstance().logThrowable(t4);
        }
        return true;
    }
  }
  
  public ScheduleSettingsListener(final PreferencesScheduleActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }
}
