/*
 * Handles button presses in splash screen dialogs, with mode picking the action. Mode 0 opens the
 * city update screen with an update check. Mode 1 clears the active city and the data store
 * choice, then restarts the splash screen. Any other mode reopens the data store dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import prefs.AppPreferences;

import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.SplashScreen;

public final class SplashDialogListener implements DialogInterface.OnClickListener {
  public final SplashScreen screen;
  public final int mode;

  @Override
  public final void onClick(final DialogInterface dialogInterface, final int n) {
      switch (this.mode){
          case 0:
              final Intent intent = new Intent(this.screen, CityUpdateActivity.class);
              intent.putExtra("PARAM_CHECK_UPDATES", true);
              // With this extra, the update check in SearchTask loads the full update list when
              // its first fetch returns nothing.
              intent.putExtra("PARAM_SHOW_ALL_IF_NOT_INSTALLED", true);
              this.screen.startActivity(intent);
              return;
          case 1:
              final SplashScreen splashScreen = this.screen;
              final SharedPreferences.Editor edit = AppPreferences.get(splashScreen).edit();
              edit.putString("CFG_LAST_CITY_ACTIVE", null);
              edit.putString("CFG_USE_EXTERNAL_DATA_STORE", "0");
              // apply() writes to disk later but updates the in-memory preferences at once, so the
              // restarted screen reads the new values.
              edit.apply();
              final Intent intent2 = new Intent(splashScreen, SplashScreen.class);
              // CLEAR_TOP with SINGLE_TOP finishes activities above an existing SplashScreen and
              // reuses that instance through onNewIntent instead of creating another.
              intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              splashScreen.startActivity(intent2);
              return;
              
          default:
              final SplashScreen screen = this.screen;
              SplashScreen.showDataStoreDialog(screen, false, false);
              break;
      }
  }

  public SplashDialogListener(final SplashScreen screen, final int mode) {
    this.mode = mode;
    this.screen = screen;
  }
}
