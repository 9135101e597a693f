/*
 * Lists saved connections, which are trees of RuleNode, and lets the user open, create, edit,
 * reorder, delete, copy and paste them. With no PARAM_CONN_GUID extra (read as 0) it shows the top
 * level, built from the AddConnectionCommand entries in the loader's favourites list. With a GUID
 * it shows the children of that RuleGroup, and tapping a group row opens another instance for it.
 * Every use of CityRelease's loader is preceded by waitUntilReady, and edits are persisted with
 * loader.save() before the list is reloaded. Nodes with no label get a default one from
 * buildConnectionTitles before they are shown.
 */
package pl.solroren.mobilempk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.e_2;

import app.callbacks.ChoiceClickListener;
import app.map.DialogDismissListener;
import app.ui.ConnectionElementsAdapter;
import app.ui.SaveConnectionClickListener;
import app.util.AppLog;
import app.util.CityRelease;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.DialogBuilder;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyListActivity;

import rules.tree.ChangeRule;
import rules.tree.OrGroup;
import rules.tree.RuleGroup;
import rules.tree.RuleNode;
import rules.tree.SpacedGroup;
import rules.tree.TextRule;

import favorites.AddConnectionCommand;
import favorites.FavoriteItem;

public class PackageConnActivity extends MyListActivity {

    /**
     * Static, so one copied node is shared by every instance and nesting level. It stays null
     * until the first Copy, and Paste only shows a hint while it is null. Paste inserts
     * clipboard.copy(), never this object itself, so the same clipboard can be pasted any number
     * of times.
     */
    public static RuleNode clipboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.package_connections_window);

        // onResume calls loadConnections again, which also picks up changes made in child screens.
        loadConnections();

        registerForContextMenu(getListView());

        Intent intent = getIntent();
        // Lets a caller open this screen straight into the connection-type picker.
        if (intent.getBooleanExtra("PARAM_ADD_NEW_CONN", false)) showConnectionTypeDialog();
    }

    /**
     * Asks for a distance in meters for a ChangeRule, with the field limited to digits. When
     * editing, the field is prefilled from rule.percent unless that is -1, which counts as unset.
     * Saving is done by SaveConnectionClickListener, which gets 1 as its last argument here and 0
     * in showConnectionNameDialog.
     */
    public final void showDistanceDialog(final ChangeRule rule, final boolean newConn) {
        final DialogBuilder builder = new DialogBuilder(this);
        e_2 params = (e_2) builder.params;
        params.e = getString(R.string.distanceInMeters);

        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        params.u = editText;

        if (!newConn && rule.percent != -1) editText.setText(Integer.toString(rule.percent));

        // The buttons are attached to the built dialog, so create() has to run first.
        final AlertDialog dialog = builder.create();
        DialogInterface.OnClickListener clickListener = new SaveConnectionClickListener(this, editText, rule, newConn, dialog, 1);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", clickListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogDismissListener(dialog, 3));

        dialog.show();
    }

    /**
     * Only RuleGroup rows open a nested screen. Leaf rules do nothing on tap and are edited from
     * the context menu. The new instance finds its group through PARAM_CONN_GUID in
     * loadConnections.
     */
    @Override
    public final void onItemSelected(int index) {
        Adapter adapter = getListAdapter();
        RuleNode element = (RuleNode) adapter.getItem(index);
        if (element instanceof RuleGroup) {
            Intent intent = new Intent(this, PackageConnActivity.class);
            intent.putExtra("PARAM_CONN_GUID", element.serial);

            startActivity(intent);
        }
    }

    /**
     * Fills in null or empty labels and never overwrites a label that is already set. The computed
     * text is stored on the node, so it lasts as long as the node does. For group types it first
     * recurses into the children, one level less each time. Both callers pass 0, which labels only
     * the node itself.
     */
    public final void buildConnectionTitles(RuleNode ruleNode, int deep) {
        if (ruleNode != null) {
            if (ruleNode instanceof SpacedGroup) {
                if (deep > 0) {
                    SpacedGroup grp = (SpacedGroup) ruleNode;
                    if (grp.children != null) for (RuleNode it : grp.children) buildConnectionTitles(it, deep -1);
                }

                // For a SpacedGroup the label is the name of the first TextRule child, then " ->
                // ", then the name of the last TextRule child. If no child is a TextRule,
                // append(null) writes the text "null" on that side.
                if (ruleNode.label == null || ruleNode.label.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    String start = null;
                    SpacedGroup grp = (SpacedGroup) ruleNode;

                    for (RuleNode it : grp.children) {
                        if (it instanceof TextRule) {
                            // The start name comes from the first TextRule's endIndex, passed to
                            // the network's getString.
                            start = CityRelease.getInstance(PackageConnActivity.this).getNetwork().getString(((TextRule) it).endIndex);
                            break;
                        }
                    }

                    sb.append(start).append(" -> ");

                    String end = null;
                    // Scans backwards so that the end name comes from the last TextRule in the
                    // children, using its score field.
                    for (int ind = grp.children.length - 1; ind >= 0; ind--) {
                        RuleNode it = grp.children[ind];
                        if (it instanceof TextRule) {
                            end = CityRelease.getInstance(PackageConnActivity.this).getNetwork().getString(((TextRule) it).score);
                            break;
                        }
                    }

                    sb.append(end);

                    ruleNode.label = sb.toString();
                }
            } else if (ruleNode instanceof OrGroup) {
                if (deep > 0) {
                    OrGroup grp = (OrGroup) ruleNode;
                    if (grp.children != null) for (RuleNode it : grp.children) buildConnectionTitles(it, deep -1);
                }

                if (ruleNode.label == null || ruleNode.label.isEmpty()) {
                    // OrGroup and ChangeRule nodes get fixed default labels rather than computed
                    // ones.
                    ruleNode.label = "Connection";
                }
            } else if (ruleNode instanceof TextRule) {
                if (ruleNode.label == null || ruleNode.label.isEmpty()) {
                    TextRule grp = (TextRule) ruleNode;
                    // Example: a tag of "4" and a column that resolves to "Rondo" give the label
                    // "4 -> Rondo".
                    ruleNode.label = grp.tag + " -> " + CityRelease.getInstance(PackageConnActivity.this).getNetwork().getString(grp.column);
                }
            } else if (ruleNode instanceof ChangeRule) {
                if (ruleNode.label == null || ruleNode.label.isEmpty()) {
                    ruleNode.label = "Change";
                }
            }
        }
    }

    /**
     * Shows the choices from R.array.connectionType, and ChoiceClickListener (created with 2 and
     * this activity) handles the pick.
     */
    public final void showConnectionTypeDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.connectionType);

        ChoiceClickListener listener = new ChoiceClickListener(2, this);
        e_2 params = (e_2) builder.params;
        params.r = params.a.getResources().getTextArray(R.array.connectionType);
        params.t = listener;

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @SuppressWarnings("unchecked")
    public final void loadConnections() {
        Intent intent = getIntent();
        // 0 is the top level, and any other value is the serial of a RuleGroup to show.
        int groupGuid = intent.getIntExtra("PARAM_CONN_GUID", 0);

        try {
            if (groupGuid == 0) {
                // This is a fresh list, so editing it leaves the favourites untouched;
                // keepTopLevel copies reorders and removals back.
                ArrayList<RuleNode> list = new ArrayList<RuleNode>();
                
                CityRelease release = CityRelease.getInstance(PackageConnActivity.this);
                release.waitUntilReady();
                List<FavoriteItem> connections = (List<FavoriteItem>) release.loader.actionListeners;
                // Favourites of other kinds are skipped, and only AddConnectionCommand entries
                // count as connections.
                for (FavoriteItem it : connections) {
                    if (it instanceof AddConnectionCommand) {
                        list.add(((AddConnectionCommand) it).connection);
                    }
                }
                
                for (RuleNode it : list) buildConnectionTitles(it, 0);
                
                setListAdapter(new ConnectionElementsAdapter(this, list, null));
                setTitle(R.string.connections);
            } else {
                CityRelease release = CityRelease.getInstance(PackageConnActivity.this);
                release.waitUntilReady();
                RuleNode group = release.loader.findByGuid(groupGuid);
                if (group != null) {
                    // Arrays.asList gives a fixed-size view backed by the group's children array.
                    List<RuleNode> elements = Arrays.asList(((RuleGroup) group).children);
                    if (elements != null) for (RuleNode it : elements) buildConnectionTitles(it, 0);
                    
                    setListAdapter(new ConnectionElementsAdapter(this, elements, (RuleGroup) group));
                    setTitle(group.label);
                } else {
                    // Thrown so that an unknown GUID reaches the same error dialog as any other
                    // load failure.
                    throw new IllegalStateException("No connection with GUID " + groupGuid);
                }
            }
        } catch (Throwable th) {
            AppLog.getInstance().showErrorDialog(th, this, true);
        }
    }

    public final void showConnectionNameDialog(final RuleGroup group, final boolean newConn) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.connectionName);

        final EditText editText = new EditText(this);
        ((e_2) builder.params).u = editText;

        if (!newConn) editText.setText(group.label);

        final AlertDialog dialog = builder.create();
        DialogInterface.OnClickListener clickListener = new SaveConnectionClickListener(this, editText, group, newConn, dialog, 0);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", clickListener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogDismissListener(dialog, 2));

        dialog.show();
    }

    /**
     * Request code 1 is the line editor started by editConnection. A cancelled edit returns before
     * anything is saved or reloaded.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
        case 1:
            try {
                CityRelease release = CityRelease.getInstance(PackageConnActivity.this);
                release.waitUntilReady();
                release.loader.save();
                
                loadConnections();
            } catch (Throwable th) {
                AppLog.getInstance().showErrorDialog(th, this, true);
            }
            break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.newConnection:
            showConnectionTypeDialog();

            return true;
        // Paste goes to the top level as a new favourite, or into the group this screen shows as a
        // new last child.
        case R.id.paste:
            if (clipboard == null) {
                Toast.makeText(this, R.string.copyToPaste, Toast.LENGTH_SHORT).show();
                return true;
            }

            try {
                int groupId = getIntent().getIntExtra("PARAM_CONN_GUID", 0);
                if (groupId == 0) {
                    
                    // The label is made unique among the favourites by prefixing "Copy ", checking
                    // at most ten times. Example: if "Home" and "Copy Home" both exist, the label
                    // becomes "Copy Copy Home". After ten tries the last label is kept, taken or
                    // not.
                    RuleNode cpy = clipboard.copy();
                    for (int ii = 0; ii < 10; ii++) {
                        CityRelease release = CityRelease.getInstance(PackageConnActivity.this);
                        release.waitUntilReady();
                        FavoriteItem item2 = release.loader.findByName(cpy.label);
                        if (item2 != null) {
                            cpy.label = "Copy " + cpy.label;
                        } else {
                            break;
                        }
                    }
                    
                    CityRelease release = CityRelease.getInstance(PackageConnActivity.this);
                    release.waitUntilReady();
                    // Added through an AddConnectionCommand so that it becomes a favourite and
                    // shows up in loadConnections.
                    release.loader.execute(new AddConnectionCommand(cpy));
                } else {
                    CityRelease release = CityRelease.getInstance(PackageConnActivity.this);
                    release.waitUntilReady();
                    ((RuleGroup) release.loader.findByGuid(groupId)).addChild(clipboard.copy());
                }
                
                // Both branches save and then rebuild the list, so the pasted row appears at once.
                CityRelease release = CityRelease.getInstance(PackageConnActivity.this);
                release.waitUntilReady();
                release.loader.save();
                
                loadConnections();
            } catch (Throwable tr) {
                AppLog.getInstance().showErrorDialog(tr, this, true);
            }
            
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.package_connections, menu);

        return true;
    }

    /**
     * The same context menu (edit, delete, move up, move down, copy) is used for every row.
     */
    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.package_connections_context, menu);
    }

    /**
     * Picks the editor by node type. A TextRule opens EditLineConnectionActivity with its serial
     * and the parent GUID (0 at top level), and the result comes back as request 1. A RuleGroup
     * gets the name dialog, a ChangeRule gets the distance dialog, and any other type is ignored.
     */
    public final void editConnection(int posInList) {
        RuleNode ruleNode = (RuleNode) getListAdapter().getItem(posInList);

        if (ruleNode instanceof TextRule) {
            Intent intent = new Intent(this, EditLineConnectionActivity.class);
            intent.putExtra("PARAM_CONN_GUID", ruleNode.serial);
            intent.putExtra("PARAM_PARENT_CONN_GUID", getIntent().getIntExtra("PARAM_CONN_GUID", 0));

            startActivityForResult(intent, 1);
        } else if (ruleNode instanceof RuleGroup) {
            showConnectionNameDialog((RuleGroup) ruleNode, false);
        } else if (ruleNode instanceof ChangeRule) {
            showDistanceDialog((ChangeRule) ruleNode, false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            switch (item.getItemId()) {
            // The context-menu row position indexes the same items the adapter shows.
            case R.id.edit:
                editConnection(info.position);
                return true;
            case R.id.delete:
                ((ConnectionElementsAdapter) getListAdapter()).removeItem(info.position);
                keepTopLevel(((ConnectionElementsAdapter) getListAdapter()).items);
                
                CityRelease release = CityRelease.getInstance(PackageConnActivity.this);
                release.waitUntilReady();
                release.loader.save();
                
                return true;
            // Swaps the row with its upper neighbour; row 0 cannot move. Example: [A, B, C] with
            // "move up" on row 2 becomes [A, C, B]. keepTopLevel then reorders the favourites the
            // same way before saving.
            case R.id.moveUp:
                ConnectionElementsAdapter adapter = (ConnectionElementsAdapter) getListAdapter();
                if (info.position > 0) {
                    RuleNode val = adapter.items.get(info.position);
                    adapter.items.set(info.position, adapter.items.get(info.position - 1));
                    adapter.items.set(info.position - 1, val);

                    adapter.notifyDataSetChanged();
                    keepTopLevel(adapter.items);
                    
                    release = CityRelease.getInstance(PackageConnActivity.this);
                    release.waitUntilReady();
                    release.loader.save();
                }

                return true;
            case R.id.moveDown:
                adapter = (ConnectionElementsAdapter) getListAdapter();
                // The last row cannot move down, because position + 1 must stay inside the list.
                if (info.position + 1 < adapter.items.size()) {
                    RuleNode val = adapter.items.get(info.position);
                    adapter.items.set(info.position, adapter.items.get(info.position + 1));
                    adapter.items.set(info.position + 1, val);

                    adapter.notifyDataSetChanged();
                    keepTopLevel(adapter.items);
                    
                    release = CityRelease.getInstance(PackageConnActivity.this);
                    release.waitUntilReady();
                    release.loader.save();
                }

                return true;
            case R.id.copy:
                // Copying stores a detached copy and saves nothing; paste later makes another copy
                // of it.
                clipboard = ((RuleNode) getListAdapter().getItem(info.position)).copy();
                Toast.makeText(this, R.string.connectionWasCopied, Toast.LENGTH_SHORT).show();

                return true;
            default:
                return super.onContextItemSelected(item);
            }
        } catch (Throwable th) {
            // Any failure in a menu action shows an error dialog, and true is still returned so
            // the menu counts as handled.
            AppLog.getInstance().showErrorDialog(th, this, true);
            return true;
        }
    }

    /**
     * The top-level list is a copy: the saved connections among the favourites take its order, and
     * one that left it leaves them. Inside a group the list writes through to its children.
     */
    @SuppressWarnings("unchecked")
    private void keepTopLevel(List<RuleNode> items) {
        // Inside a group there is no favourites list to sync.
        if (getIntent().getIntExtra("PARAM_CONN_GUID", 0) != 0) return;
        List<FavoriteItem> favorites = (List<FavoriteItem>) CityRelease.getInstance(this).loader.actionListeners;
        // Collects, in the order of the shown list, the favourites whose connection is the very
        // same node (==) as each item.
        ArrayList<FavoriteItem> kept = new ArrayList<>();
        for (RuleNode node : items)
            for (FavoriteItem it : favorites)
                if (it instanceof AddConnectionCommand && ((AddConnectionCommand) it).connection == node) kept.add(it);
        // Walks the favourites and gives each connection slot the next kept command, so other
        // favourite kinds stay in place. Connection slots left over are removed, and i-- re-checks
        // the index that shifted down. Example: [X, C1, Y, C2, C3] with items [C3, C1] becomes [X,
        // C3, Y, C1].
        for (int i = 0, next = 0; i < favorites.size(); i++)
            if (favorites.get(i) instanceof AddConnectionCommand)
                if (next < kept.size()) favorites.set(i, kept.get(next++));
                else favorites.remove(i--);
    }

    @Override
    public void onResume() {
        // Reloads whenever the screen comes back, for example after a nested group screen or the
        // line editor.
        super.onResume();
        
        loadConnections();
    }
}
