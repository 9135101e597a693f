/*
 * Handles clicks on account-screen preferences, with the id given at construction choosing the
 * action: opening the logon, prices or feature-comparison screen, running a MapAndAccountTask for
 * a signed-in user, or calling b_2.S for any other id.
 */
package app.ui;

import android.content.Intent;
import android.preference.Preference;

import app.map.MapAndAccountTask;
import app.util.AppUtils;
import pl.solroren.mobilempk.ui.LogonActivity;
import pl.solroren.mobilempk.ui.PreferencesAccountActivity;
import pl.solroren.mobilempk.ui.pay.CompareFeaturesActivity;
import pl.solroren.mobilempk.ui.pay.PricesActivity;

public final class AccountPreferenceClickListener implements Preference.OnPreferenceClickListener {
  public final int id;
  public final PreferencesAccountActivity parent;

  public AccountPreferenceClickListener(PreferencesAccountActivity parent, int id) {
    this.id = id;
    this.parent = parent;
  }

  @Override public boolean onPreferenceClick(Preference pref) {
    switch (id) {
      case 0:
        // A non-null user id from AppUtils counts as signed in; without one the logon screen opens
        // instead of the task.
        var isUserLogged = (AppUtils.getUserId(parent) != null);

        if (isUserLogged) {
          new MapAndAccountTask(this, parent).execute();
        } else {
          parent.startActivity(new Intent(parent, LogonActivity.class));
        }
      break;

      case 1:
        parent.startActivity(new Intent(parent, PricesActivity.class));
      break;

      case 2:
        parent.startActivity(new Intent(parent, CompareFeaturesActivity.class));
      break;

      default:
        com.google.android.play.core.appupdate.b_2.S(parent);
      break;
    }

    // Returning true reports the click as handled, whichever id was set.
    return true;
  }
}
