/*
 * Checks for updates in two steps. runInBackground talks to the server and stores the outcome in
 * the public fields, and onSuccess reads those fields to show an error dialog, an update dialog or
 * a no-updates toast on the StartActivity. A non-null errorMessage picks the error path; otherwise
 * the update flags decide.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.Toast;

import app.callbacks.ChoiceClickListener;
import app.dialog.DialogBuilder;
import prefs.AppPreferences;
import app.server.ServerClient;
import tasks.BackgroundTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.CityRelease;
import app.util.DataException;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.StartActivity;

import java.util.ArrayList;

public final class CheckUpdateTask extends BackgroundTask {

    public final boolean showErrors;
    public final StartActivity activity;
    public final boolean useLocation;

    public ArrayList results;
    public Boolean newerVersionAvailable;
    public Boolean updateAvailable;
    public String errorMessage;
    public String latestVersion;

    public CheckUpdateTask(StartActivity activity, StartActivity activity2, boolean showErrors, boolean useLocation) {
        super(true, false, activity2, null, true);
        this.activity = activity;
        this.showErrors = showErrors;
        this.useLocation = useLocation;
    }

    @Override
    public void onSuccess() {
        StartActivity activity2 = activity;
        try {
            // Cleared first, so the activity drops this task even if a later step throws.
            activity2.updateTask = null;
            if (!activity2.isFinishing()) {
                // Collapses the checkUpdate menu item and clears its action view, and is skipped
                // when the menu or the item is absent.
                if (activity2.optionsMenu != null) {
                    MenuItem item = activity2.optionsMenu.findItem(R.id.checkUpdate);

                    if (item != null) {
                        item.collapseActionView();
                        item.setActionView(null);
                    }
                }
                // When showErrors is false an error ends here with no UI at all.
                if (errorMessage != null) {
                    if (showErrors) {
                        DialogBuilder builder = new DialogBuilder(activity2);
                        androidx.appcompat.app.e_2 params = (androidx.appcompat.app.e_2) builder.params;
                        params.g = errorMessage;
                        params.n = true;
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                    }
                } else {
                    // A null resource means no dialog; the noUpdates toast then appears only when
                    // showErrors is set.
                    Integer message = StartActivity.getUpdateMessageResource(newerVersionAvailable, updateAvailable);
                    if (message != null && !activity2.isFinishing()) {
                        DialogBuilder builder = new DialogBuilder(activity2);
                        builder.setMessage(message);
                        ((androidx.appcompat.app.e_2) builder.params).n = true;
                        builder.setPositiveButton(R.string.update, new ChoiceClickListener(6, this));
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.create().show();
                    } else if (showErrors) {
                        Toast.makeText(activity2, R.string.noUpdates, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Throwable th) {
            // A failure while updating the UI is logged as a warning and not rethrown.
            AppLog.getInstance().logWarningThrowable(th);
        }
    }

    @Override
    public void runInBackground() throws Exception {
        StartActivity activity2 = activity;
        try {
            // Without a network, errorMessage is set only when showErrors is true. Otherwise it
            // stays null, and onSuccess takes the update branch with both flags still null.
            if (AppUtils.isNetworkAvailable(activity2)) {
                ServerClient client = new ServerClient();
                City city = useLocation ? CityRelease.getInstance(activity2).city : null;
                boolean canAppUpdate;
                // canAppUpdate is true only when b_2.x returns true for the release code and a
                // user id exists.
                if (com.google.android.play.core.appupdate.b_2.x(activity2, AppUtils.getReleaseCode())) {
                    canAppUpdate = AppUtils.getUserId(activity2) != null;
                } else {
                    canAppUpdate = false;
                }
                // A stored CFG_USER_ID that is not an integer makes parseInt throw
                // NumberFormatException, which the Throwable catch turns into errorMessage. A
                // missing key parses the default 0.
                results = client.fetchUpdateEntries(Integer.parseInt(AppPreferences.getPreferences(activity2).getString("CFG_USER_ID", "0")), activity2, city, canAppUpdate);
                String currentVersionName = "2.27.803";
                latestVersion = currentVersionName;
                updateAvailable = Boolean.valueOf(!results.isEmpty());
                String latest = latestVersion;
                if (AppUtils.parseVersionCode(currentVersionName) + 1 < AppUtils.parseVersionCode(latest)) {
                     newerVersionAvailable = true;
                } else {
                    newerVersionAvailable = false;
                }
                com.google.android.play.core.appupdate.b_2.R(activity2, false);
                com.google.android.play.core.appupdate.b_2.Q(activity2, true, null);
                UiUtils.downloadUserMessage(activity2);
                UiUtils.downloadAdMessages(activity2);
                StartActivity.fetchConfig(activity2, client);
                // This step is reached only after every call above has succeeded, so a failed
                // check leaves the stored last-check time unchanged.
                AppUtils.storeCurrentTime(activity, "CFG_LAST_UPDATE_CHECK_DATE");
            } else if (showErrors) {
                errorMessage = activity2.getString(R.string.noInternetConnectionWhileCheckUpdate);
            }
        } catch (DataException e) {
            AppLog.getInstance().logWarningThrowable(e);
            // A null exception message leaves errorMessage null, so onSuccess then shows no error.
            errorMessage = e.getMessage();
        } catch (Throwable th) {
            AppLog.getInstance().logThrowable(th);
            errorMessage = th.getMessage();
        }
    }
}
