/*
 * One dialog click listener whose behaviour is chosen by kind, with target cast to the type that
 * kind expects; a target of the wrong type throws ClassCastException on click. The kinds store the
 * picked index or dismiss a loader dialog. Others start a new connection or rule in
 * PackageConnActivity, save the map folder preference, or add a connection or route to favorites.
 * The rest open CityUpdateActivity to check for or apply updates. Errors in kinds 2 and 4 are
 * shown through AppLog's error dialog and are not thrown.
 */
package app.callbacks;

import android.content.DialogInterface;

import app.loader2.LoaderDialogHolder;
import android.content.Intent;
import android.content.SharedPreferences;

import app.ui.CheckUpdateTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.UiUtils;

import java.util.concurrent.atomic.AtomicInteger;

import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.EditLineConnectionActivity;
import pl.solroren.mobilempk.ui.PackageConnActivity;
import pl.solroren.mobilempk.ui.PreferencesMapActivity;
import pl.solroren.mobilempk.ui.SearchResultsActivity;
import pl.solroren.mobilempk.ui.StartActivity;

import rules.tree.ChangeRule;
import rules.tree.OrGroup;
import rules.tree.RuleNode;
import rules.tree.SpacedGroup;

import serial.Serializer;
import favorites.AddConnectionCommand;
import commands.AddRouteCommand;
import prefs.AppPreferences;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * Kinds 0 to 5 each have their own case; any other value treats target as a CheckUpdateTask.
     */
    public final int kind;
    public final Object target;

    public ChoiceClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Stores the chosen index so it can be read after the dialog closes; picking the
                // third item stores 2.
                AtomicInteger result = (AtomicInteger) target;
                result.set(which);
                return;
            }
            case 1: {
                LoaderDialogHolder holder = (LoaderDialogHolder) target;
                holder.dismiss();
                return;
            }
            case 2: {
                final PackageConnActivity activity = (PackageConnActivity) target;
                try {
                    // Item 0 opens EditLineConnectionActivity with GUID -1 and a parent GUID
                    // copied from this activity's own intent, which defaults to 0 when absent; the
                    // result returns under request code 1.
                    if (which == 0) {
                        Intent intent = new Intent(activity, EditLineConnectionActivity.class);
                        intent.putExtra("PARAM_CONN_GUID", -1);
                        intent.putExtra("PARAM_PARENT_CONN_GUID", activity.getIntent().getIntExtra("PARAM_CONN_GUID", 0));
                        activity.startActivityForResult(intent, 1);
                    } else {
                        if (which == 1) {
                            // Item 1 builds an empty SpacedGroup with 1200 and 400, item 2 an
                            // empty OrGroup, and item 3 a ChangeRule of zeros with 10 and 400;
                            // items above 3 create nothing.
                            SpacedGroup spaced = new SpacedGroup(new RuleNode[0], (short) 1200, (short) 400);
                            RuleNode clipboard = PackageConnActivity.clipboard;
                            activity.showConnectionNameDialog(spaced, true);
                        } else if (which == 2) {
                            OrGroup orGroup = new OrGroup(0, new RuleNode[0]);
                            RuleNode lastRule = PackageConnActivity.clipboard;
                            activity.showConnectionNameDialog(orGroup, true);
                        } else if (which == 3) {
                            ChangeRule changeRule = new ChangeRule(0, 0, 0, 0, 0, (short) 0, (short) 10, (short) 400);
                            RuleNode clipboard = PackageConnActivity.clipboard;
                            activity.showDistanceDialog(changeRule, true);
                        }
                    }
                    // Every item, matched or not, dismisses the dialog, but a throw above skips
                    // this step.
                    dialog.dismiss();
                } catch (Throwable ex) {
                    // The error is shown in a dialog over the activity and not rethrown, so the
                    // click itself never fails.
                    AppLog logger = AppLog.getInstance();
                    logger.showErrorDialog(ex, activity, true);
                }
                return;
            }
            case 3: {
                PreferencesMapActivity activity = (PreferencesMapActivity) target;
                // Ignores which and saves the app's map cache folder as CFG_MAP_DATA_FOLDER; apply
                // writes it in the background.
                String mapDir = AppUtils.getMapCacheDir(activity);
                SharedPreferences prefs = AppPreferences.getPreferences(activity);
                prefs.edit().putString("CFG_MAP_DATA_FOLDER", mapDir).apply();
                return;
            }
            case 4: {
                final SearchResultsActivity activity = (SearchResultsActivity) target;
                Throwable caught;
                // Item 0 saves the last shown connection and item 1 saves the search itself as a
                // route; any other item returns without doing anything.
                if (which == 0) {
                    try {
                        UiUtils.addToFavorites(activity, new AddConnectionCommand(activity.lastConnection));
                        return;
                    } catch (Throwable ex) {
                        caught = ex;
                    }
                } else {
                    if (which != 1) {
                        return;
                    }
                    try {
                        // The route title joins the origin and destination names with an arrow,
                        // for example "A -> B".
                        AddRouteCommand cmd = new AddRouteCommand(activity.connectionParams, activity.connectionParams.searchFrom.getName() + " -> " + activity.connectionParams.searchTo.getName());
                        UiUtils.addToFavorites(activity, cmd);
                        return;
                    } catch (Throwable ex) {
                        caught = ex;
                    }
                }
                // Reached only when one of the two favorites calls threw, because both return
                // early on success.
                AppLog logger = AppLog.getInstance();
                logger.showErrorDialog(caught, activity, true);
                return;
            }
            case 5: {
                // Opens CityUpdateActivity with only the check-updates flag set.
                StartActivity activity = (StartActivity) target;
                Intent intent = new Intent(activity, CityUpdateActivity.class);
                intent.putExtra("PARAM_CHECK_UPDATES", true);
                activity.startActivity(intent);
                return;
            }
            default: {
                // Opens CityUpdateActivity from the task's activity, passing the serialized
                // results, the latest version and the check-updates flag.
                CheckUpdateTask task = (CheckUpdateTask) target;
                Intent intent = new Intent(task.activity, CityUpdateActivity.class);
                intent.putExtra("PARAM_UPDATE_DATA", Serializer.serialize(task.results));
                intent.putExtra("PARAM_APP_VERSION", task.latestVersion);
                intent.putExtra("PARAM_CHECK_UPDATES", true);
                task.activity.startActivity(intent);
                return;
            }
        }
    }
}
