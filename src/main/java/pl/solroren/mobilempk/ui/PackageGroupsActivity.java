/*
 * Lists the loader's bus-stop groups and lets the user create, edit and delete a group or open its
 * stop list. The adapter shows the loader's responseBuffer list itself, so deleting a row removes
 * the group from the loaded data, which is then reset and saved. Creating and editing use a custom
 * dialog whose save button is handled by MinChangeEditListener. validateGroupName returns the
 * error text for a proposed name, or null when the name is accepted.
 */
package pl.solroren.mobilempk.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.app.ScreenClickListener;

import app.ui.IconListAdapter;
import app.ui.MinChangeEditListener;
import app.ui.NumberStepClickListener;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.IntList;

import java.util.ArrayList;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyListActivity;

import groups.BusStopGroup;

public class PackageGroupsActivity extends MyListActivity {

    /**
     * Checks run in order and the first failure wins: empty name, then a name that findStopId
     * resolves to a stop, then a name already used by another group. Names are compared with
     * equals, so the match is exact and case-sensitive. ignoreGroupId skips the group being
     * edited, so saving group 5 under its own name passes.
     */
    public static String validateGroupName(PackageGroupsActivity ctx, String newName, int ignoreGroupId) {
        if (newName.length() == 0) {
            return ctx.getString(R.string.noName);
        } else if (CityRelease.getInstance(ctx).getNetwork().findStopId(1, newName) != null) {
            return ctx.getString(R.string.busStopAlreadyExists);
        } else {
            CityRelease release = CityRelease.getInstance(ctx);
            release.waitUntilReady();
            List<BusStopGroup> list = (List<BusStopGroup>) release.loader.responseBuffer;
            
            for (int interInt = 0, interSize = list.size(); interInt < interSize; interInt++) {
                BusStopGroup bs = list.get(interInt);
                if (newName.equals(bs.name) && bs.id != ignoreGroupId) {
                    return ctx.getString(R.string.groupAlreadyExists);
                }
            }
        }
        
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.package_groups_window);

        try {
            CityRelease release = CityRelease.getInstance(PackageGroupsActivity.this);
            release.waitUntilReady();
            // adapter.items is the same list object as the loader's buffer, not a copy.
            ArrayList<BusStopGroup> groups = (ArrayList<BusStopGroup>) release.loader.responseBuffer;
            IconListAdapter adapter = new IconListAdapter();
            adapter.items = groups;
            adapter.inflater = LayoutInflater.from(this);
            setListAdapter(adapter);
        } catch (Throwable th) {
            AppLog.getInstance().showErrorDialog(th, this, true);
        }

        registerForContextMenu(getListView());

        // A caller can open this screen straight into the new-group dialog.
        if (getIntent().getBooleanExtra("PARAM_ADD_GROUP", false)) {
            // A new group gets a fresh stop list and an empty name field; it is created only if
            // the dialog is saved.
            BusStopGroup group = new BusStopGroup();
            group.busStops = new IntList(10);

            showGroupDialog(group, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.newGroup:
            BusStopGroup group = new BusStopGroup();
            group.busStops = new IntList(10);

            showGroupDialog(group, true);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.package_groups, menu);

        return true;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.package_groups_context, menu);
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            switch (item.getItemId()) {
            // The group is removed from the shared list, and the loader is then reset and saved,
            // in that order.
            case R.id.delete:
                IconListAdapter adapter = (IconListAdapter) getListAdapter();
                adapter.items.remove(info.position);
                adapter.notifyDataSetChanged();

                CityRelease release = CityRelease.getInstance(PackageGroupsActivity.this);
                release.waitUntilReady();
                release.loader.reset();
                
                CityRelease r2 = CityRelease.getInstance(PackageGroupsActivity.this);
                r2.waitUntilReady();
                r2.loader.save();

                return true;
            case R.id.edit:
                // Editing passes the existing group object, so the dialog changes it in place.
                BusStopGroup group = (BusStopGroup) getListAdapter().getItem(info.position);
                showGroupDialog(group, false);

                return true;
            default:
                return super.onContextItemSelected(item);
            }
        } catch (Throwable th) {
            AppLog.getInstance().showErrorDialog(th, this, true);
            return true;
        }
    }

    @Override
    public final void onItemSelected(int index) {
        // The stop-list screen finds the group again by this id through loader.findGroup.
        Intent intent = new Intent(this, PackageGroupBusStopsActivity.class);
        intent.putExtra("PARAM_GROUP_GUID", ((BusStopGroup) getListAdapter().getItem(index)).id);

        startActivity(intent);
    }

    /**
     * Builds the group dialog from R.layout.edit_group_dialog with no title bar. When editing,
     * both fields are prefilled; for a new group the change-time field starts empty. The plus and
     * minus buttons step the change-time field through NumberStepClickListener, given 0 and 1. The
     * save button hands the group, both fields, the new-group flag and the dialog to
     * MinChangeEditListener.
     */
    public final void showGroupDialog(final BusStopGroup group, final boolean newGroup) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.edit_group_dialog);
        // Cancelable, so Back closes the dialog without saving, just like the cancel button.
        dialog.setCancelable(true);

        final EditText nameEditText = (EditText) dialog.findViewById(R.id.name);
        final EditText changeTimeEditText = (EditText) dialog.findViewById(R.id.changeTime);

        if (!newGroup) {
            nameEditText.setText(group.name);
            changeTimeEditText.setText(Integer.toString(group.changeTime));
        }

        dialog.findViewById(R.id.plus).setOnClickListener(new NumberStepClickListener(changeTimeEditText, 0));
        dialog.findViewById(R.id.minus).setOnClickListener(new NumberStepClickListener(changeTimeEditText, 1));
        dialog.findViewById(R.id.save).setOnClickListener(new MinChangeEditListener(this, group, nameEditText,
                changeTimeEditText, newGroup, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new ScreenClickListener(14, dialog));

        dialog.show();
    }
}
