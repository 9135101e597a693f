/*
 * Handles clicks on three entries of the other-preferences screen, chosen by kind, and always
 * reports the click as handled by returning true.
 */
package app.ui;

import android.content.Intent;
import android.preference.Preference;
import android.widget.Toast;

import app.util.UiUtils;
import app.widget.WidgetUpdater;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PreferencesOtherActivity;
import pl.solroren.mobilempk.ui.SendInfoActivity;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;

public final class OtherPreferenceClickListener implements Preference.OnPreferenceClickListener {
  public final int kind;
  public final PreferencesOtherActivity activity;

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Kind 0 opens SendInfoActivity and kind 1 shows the change log. Any other kind sends the
    // widget-repair broadcast explicitly to WidgetProvider when widgets exist and confirms with a
    // short toast; without widgets it only shows a long toast that none were found.
    switch (kind){
      case 0:
        activity.startActivity(new Intent(activity, SendInfoActivity.class));
        break;
      case 1:
        UiUtils.showChangeLog(activity);
        break;
      default:
        if (WidgetUpdater.hasWidgets(activity)) {
          final Intent intent = new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FIX_WIDGETS", null, activity, WidgetProvider.class);
          activity.sendBroadcast(intent);
          Toast.makeText(activity, R.string.repearingProcessWasStarted, Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(activity, R.string.noWidgetFound, Toast.LENGTH_LONG).show();
        }
        break;
    }
    return true;
  }

  public OtherPreferenceClickListener(PreferencesOtherActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }
}
