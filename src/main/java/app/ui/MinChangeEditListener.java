/*
 * Confirms the dialog for creating or editing a bus stop group. It checks the name and the minimum
 * change time, writes both onto the group, updates the network data held by CityRelease, saves,
 * and refreshes the activity's list. Each use of a CityRelease loader follows waitUntilReady on
 * that instance. Validation failures show a toast and return early, so the dialog stays open;
 * success or any thrown error ends with the dialog dismissed, after an error is shown through
 * AppLog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;

import groups.BusStopGroup;
import app.util.AppLog;
import app.util.CityRelease;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PackageGroupsActivity;

public final class MinChangeEditListener implements View.OnClickListener {

    public final PackageGroupsActivity activity;
    public final BusStopGroup item;
    public final EditText value;
    public final EditText changeEditor;
    public final boolean newGroup;
    public final Dialog dialog;

    public MinChangeEditListener(PackageGroupsActivity activity, BusStopGroup item, EditText value, EditText changeEditor, boolean newGroup, Dialog dialog) {
        this.activity = activity;
        this.item = item;
        this.value = value;
        this.changeEditor = changeEditor;
        this.newGroup = newGroup;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        try {
            final EditText value = this.value;
            EditText changeEditor = this.changeEditor;
            final BusStopGroup item = this.item;
            PackageGroupsActivity activity = this.activity;

            // The old name and textChanged are taken before item.name is overwritten below, so the
            // network rename still gets the old name.
            String origName = item.name;
            final String name = value.getText().toString();

            boolean textChanged = !name.equals(item.name);

            // A non-null result is the message explaining why the name is rejected.
            String v2 = PackageGroupsActivity.validateGroupName(activity, value.getText().toString(), item.id);
            if (v2 != null) {
                android.widget.Toast.makeText(activity, v2, android.widget.Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (changeEditor.getText().length() == 0) {
                    Toast.makeText(activity, R.string.noMinChangeTime, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Non-numeric or out-of-range text throws here and ends in the error dialog,
                    // before the group has been changed.
                    final int minutes = Integer.parseInt(changeEditor.getText().toString());
                    // Compared before the assignment below, which would otherwise make them equal.
                    boolean timeChanged = minutes != item.changeTime;

                    item.name = name;
                    item.changeTime = minutes;

                    // A new group is added to the loader's list and its name is indexed in the
                    // network; a recalculation then runs before the name is marked used.
                    if (newGroup) {
                        CityRelease sp = CityRelease.getInstance(activity);
                        sp.waitUntilReady();
                        ((ArrayList) sp.loader.responseBuffer).add(item);
                        CityRelease.getInstance(activity).getNetwork().indexOf(item.name, (byte) 2);
                        CityRelease sp2 = CityRelease.getInstance(activity);
                        sp2.waitUntilReady();
                        sp2.loader.recalculate();
                        CityRelease.getInstance(activity).markBusStopUsed(item.name);
                    } else {
                        if (textChanged)
                            CityRelease.getInstance(activity).getNetwork().rename(origName, name);
                        // Recalculation runs only when the change time differs and the group has
                        // stops.
                        if (timeChanged && item.busStops.size > 0) {
                            CityRelease sp = CityRelease.getInstance(activity);
                            sp.waitUntilReady();
                            sp.loader.recalculate();
                        }
                    }
                    // The save runs for both new and edited groups, before the list is told to
                    // redraw.
                    CityRelease sp = CityRelease.getInstance(activity);
                    sp.waitUntilReady();
                    sp.loader.save();
                    ((IconListAdapter) activity.getListAdapter()).notifyDataSetChanged();
                }
            }
        } catch (Throwable e) {
            AppLog.getInstance().showErrorDialog(e, activity, true);
        }
        dialog.dismiss();
    }
}
