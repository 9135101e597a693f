/*
 * Acts as the startup screen: on a resume with a pending check, it decides whether app data lives
 * in external or internal storage, then continues through a ScreenCallback. The choice is kept in
 * the CFG_USE_EXTERNAL_DATA_STORE preference as "1" or "0". When external storage is chosen but
 * unavailable, a dialog lets the user switch to internal memory or check again. onCreate and
 * onNewIntent set checkPending and onResume clears it, so a resume with no fresh launch or intent
 * finishes the activity. showDataStoreDialog is a static helper for the schedule-format and
 * missing-city cases, and otherwise starts CityUpdateActivity for a first download.
 */
package pl.solroren.mobilempk.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.e_2;

import consent.ConsentForms;

import app.dialog.DialogBuilder;

import app.glue.ScreenCallback;

import prefs.AppPreferences;

import app.ui.SplashActionRunner;
import app.ui.SplashCancelListener;
import app.ui.SplashDialogListener;

import checks.Checks;

import app.util.AdManager;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.UiUtils;
import app.util.CityRelease;
import text.StringUtils;

import java.text.Collator;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class SplashScreen extends MyActivity {

    /**
     * True means the next onResume runs the storage check; false means the check already ran and
     * the next resume closes the screen.
     */
    public boolean checkPending;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkPending = true;
        setContentView(R.layout.splash_screen);
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        findViewById(R.id.progressBar).setVisibility(View.INVISIBLE);
        UiUtils.setStatusBarStyle(this);

        // Consent and ad setup failures are only logged and do not stop startup.
        try {
            ConsentForms.loadConsentForm(this, new Checks(27)).start();
            AdManager.initAds(this);
        } catch (Throwable e) {
            AppLog.getInstance().logThrowable(e);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkPending = true;
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);
    }

    public final void checkExternalStorage(final ScreenCallback screenCallback){
        SharedPreferences sharedPreferences = AppPreferences.getPreferences(this);
        String useExtStore = sharedPreferences.getString("CFG_USE_EXTERNAL_DATA_STORE", null);
        if(useExtStore==null){
            // no stored choice yet - default to external storage when it is available

            AppLog.getInstance().logInfo("Brak informacji o poprzednio uzywanej pamieci",false);

            // reads StringUtils.collator, which initializes that class
            Collator collator = StringUtils.collator;
            // From API level 35 external storage is never chosen by default; below that, a null or
            // throwing getExternalFilesDir selects internal ("0").
            if (Build.VERSION.SDK_INT < 35) {
                try {
                    useExtStore = getExternalFilesDir(null) != null ? "1" : "0";
                } catch (Exception e) {
                    useExtStore = "0";
                }
            } else {
                useExtStore = "0";
            }

            // apply writes asynchronously, but the local variable already holds the choice, so the
            // check below does not depend on the write finishing.
            AppPreferences.getPreferences(this).edit()
                    .putString("CFG_USE_EXTERNAL_DATA_STORE", useExtStore)
                    .apply();
        }

        // Any stored value other than "1", including "0", takes the internal branch.
        if("1".equals(useExtStore)){
            // external storage option was selected

            // reads StringUtils.collator, which initializes that class
            Collator collator = StringUtils.collator;
            boolean sdCardAvailable;
            try {
                sdCardAvailable = getExternalFilesDir(null) != null;
            } catch (Exception e) {
                sdCardAvailable = false;
            }

            // screenCallback is not run in this branch; it is handed to both dialog actions
            // instead.
            if(!sdCardAvailable){
                // external storage is missing
                // let user decide - check again or move to internal memory

                UiUtils.showResourceDialog(this,
                    R.string.noSdCard,
                    R.string.selectInternal,
                    new SplashActionRunner(this, screenCallback,0),
                    R.string.checkAgain,
                    new SplashActionRunner(this, screenCallback,1)
                );
            }
            else {
                AppLog.getInstance().logInfo("Wybrano zewn\u0119trzn\u0105 poami\u0119\u0107",false);
                screenCallback.run();
            }
        }
        else{
            AppLog.getInstance().logInfo("Wybrano wewn\u0119trzn\u0105 poami\u0119\u0107",false);
            screenCallback.run();
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        CityRelease.release();

        // A second resume with no onCreate or onNewIntent in between finishes the splash.
        if(!checkPending){
            finish();
        }
        else {
            checkPending = false;
            checkExternalStorage(new ScreenCallback(24, this));
        }
    }

    /**
     * newFormat takes precedence; the missing-city dialog appears only when autoIfLastMarked is
     * true and "1" is the stored choice, and otherwise CityUpdateActivity starts with
     * PARAM_FIRST_DOWNLOAD set.
     */
    public static void showDataStoreDialog(final SplashScreen screen, boolean newFormat, boolean autoIfLastMarked){
        if(newFormat){
            DialogBuilder b = new DialogBuilder(screen);
            b.setMessage(R.string.scheduleFormatToOld);
            e_2 params = (e_2) b.params;
            params.n = true;
            params.o = new SplashCancelListener(screen,0);
            b.setPositiveButton(android.R.string.ok, new SplashDialogListener(screen,0));
            b.create().show();
        }
        else {
            if(autoIfLastMarked && "1".equals(AppPreferences.getPreferences(screen).getString("CFG_USE_EXTERNAL_DATA_STORE", null))){
                DialogBuilder b = new DialogBuilder(screen);
                b.setMessage(R.string.lastCityMissing);
                e_2 params = (e_2) b.params;
                params.n = true;
                params.o = new SplashCancelListener(screen,1);
                // Listener indices 2 and 1 separate the dontChange and change buttons, and
                // cancelling uses listener index 1.
                b.setPositiveButton(R.string.dontChange, new SplashDialogListener(screen,2));
                b.setNegativeButton(R.string.change, new SplashDialogListener(screen,1));
                b.create().show();
            }
            else{
                Intent zzIntent = new Intent(screen, CityUpdateActivity.class);
                zzIntent.putExtra("PARAM_FIRST_DOWNLOAD", true);
                screen.startActivity(zzIntent);
            }
        }
    }
}
