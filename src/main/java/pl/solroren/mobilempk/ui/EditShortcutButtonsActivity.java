/*
 * Lets the user rename and retarget home-screen shortcut buttons shown as list rows. loadShortcuts
 * reads the list from AppSettings, or rebuilds four buttons from "ShortcutButtonInfo1".."4"
 * key-value entries and resource defaults; onPause writes every button back both ways. Tapping a
 * row opens a three-item choice dialog: rename, pick a stop or address in SearchBusStopActivity
 * (request 2), or pick coordinates in the activity returned by MapHelper.K (request 1). The dialog
 * stores the tapped button in editedShortcut, which onActivityResult then updates from the
 * returned SearchPoint. toSearchResult turns a stored button into a SearchPoint.
 */
package pl.solroren.mobilempk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import pl.solroren.mobilempk.R;
import app.model.SearchPoint;
import app.model.SearchPointBusStop;
import app.model.SearchPointPosition;
import pl.solroren.mobilempk.model.settings.ShortcutButton;
import com.google.android.gms.internal.play_billing.MapHelper;
import pl.solroren.mobilempk.ui.selectable.MyListActivity;
import pl.solroren.mobilempk.utils.AppSettings;
import pl.solroren.mobilempk.utils.DialogHelper;
import pl.solroren.mobilempk.utils.ErrorReporter;
import pl.solroren.mobilempk.utils.KeyValueStore;

public class EditShortcutButtonsActivity extends MyListActivity {

    /**
     * Button chosen in the last context menu; it is a reference into the adapter's list, so
     * changes made here reach the rows and the next save.
     */
    private ShortcutButton editedShortcut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_shortcut_buttons_window);
        try{
            // Row clicks reach showContextMenu both through the adapter's own callback and through
            // the list view's item listener below.
            setListAdapter(new ShortcutListAdapter(this, loadShortcuts(EditShortcutButtonsActivity.this)) {
                @Override
                protected void onShortcutClick(final ShortcutButton shortcut) {
                    showContextMenu(shortcut);
                }

            });

            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    showContextMenu(((ShortcutButton)getListAdapter().getItem(i)));
                }
            });
        }catch (Throwable t){
            // Any failure while building the list is reported, leaving the adapter unset, which
            // onPause checks for.
            ErrorReporter.getInstance().report(t, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saving on every pause keeps renames and new targets even if the activity is then
        // destroyed.
        try{
            if(getListAdapter()!=null) {
                saveShortcuts(((ShortcutListAdapter) getListAdapter()).getShortcuts());
            }
        }catch (Throwable t){
            ErrorReporter.getInstance().logError(t);
        }
    }

    public static ArrayList<ShortcutButton> loadShortcuts(Context context){
        // get shortcuts
        ArrayList<ShortcutButton> shortcuts = AppSettings.getInstance(context).getShortcutButtons();
        // A null list means none was saved yet; the rebuilt list is stored at once so later calls
        // skip this branch.
        if (shortcuts==null){
			/*
			 * no saved list yet: build it from the individually stored button entries
			 */
            KeyValueStore keyValueStore = AppSettings.getInstance(context)
                    .getKeyValueStore();
            final ShortcutButton[] shortcutButtons = { createShortcut(context, keyValueStore, 1), createShortcut(context, keyValueStore, 2),
                    createShortcut(context, keyValueStore, 3), createShortcut(context, keyValueStore, 4) };
            shortcuts = new ArrayList<ShortcutButton>(Arrays.asList(shortcutButtons));
            AppSettings.getInstance(context).setShortcutButtons(shortcuts);
        }
        return shortcuts;
    }

    private void saveShortcuts(ArrayList<ShortcutButton> shortcuts){
        KeyValueStore keyValueStore = AppSettings.getInstance(EditShortcutButtonsActivity.this)
                .getKeyValueStore();

        for(ShortcutButton s : shortcuts){

            // Record layout is "flag#@SPL@#name#@SPL@#visible#@SPL@#target", with flag "1" for a
            // bus-stop button and the target left empty when the button has none.
            String info = (s.isBusStop()?"1":"0") + "#@SPL@#" + s.name + "#@SPL@#" + (s.visible?"1":"0") + "#@SPL@#";

            if(s.isBusStop()){
                info += s.busStop;

            }else if(s.isAddress()){
                info += s.address;
            }
            // Keyed by id, so the record overwrites the entry createShortcut reads for the same
            // index.
            keyValueStore.put("ShortcutButtonInfo" + s.id, info);
        }

        AppSettings.getInstance(EditShortcutButtonsActivity.this).setShortcutButtons(shortcuts);
    }

    /**
     * index runs 1 to 4; it becomes the id and, minus one, picks the defaults from the
     * shortcutNames and shortcutVisible resource arrays.
     */
    private static ShortcutButton createShortcut(Context context, KeyValueStore keyValueStore, int index){

        String info = keyValueStore.get("ShortcutButtonInfo"+index);
        ShortcutButton shortcut = new ShortcutButton();
        shortcut.id = (byte)index;

        if(info==null){
            shortcut.name = context.getResources().getStringArray(R.array.shortcutNames)[index-1];
            shortcut.visible = context.getResources().getIntArray(R.array.shortcutVisible)[index-1]!=0;

        }else{
            // Java's split drops trailing empty strings, so "0#@SPL@#Work#@SPL@#1#@SPL@#" yields
            // three parts and no target is set.
            String[] temps = info.split("#@SPL@#");

            boolean busStop = "1".equals(temps[0]);
            shortcut.name = temps[1];
            shortcut.visible = temps[2].equals("1");

            if(temps.length>3){
                if(busStop){
                    shortcut.busStop = temps[3];
                }else{
                    shortcut.address = temps[3];
                }
            }
        }
        return shortcut;
    }


    public static SearchPoint toSearchResult(ShortcutButton shortcut, Context context){
        if(shortcut.isBusStop()) {
            // busStop holds "secondary;primary" as written by onActivityResult; the parts are
            // passed in swapped order, e.g. "50;19" gives 19 then 50.
            String[] temps = shortcut.busStop.split(";");

            return new SearchPointPosition(shortcut.name, Integer.parseInt(temps[1]), Integer.parseInt(temps[0]));

        }else{
            // An address missing from the stop index falls back to index 0.
            int index = AppSettings.getInstance(context).getStopIndex().get(shortcut.address,0);

            return new SearchPointBusStop(shortcut.address, index);
        }
    }

    private void showContextMenu(final ShortcutButton shortcut) {
        final String[] items = getResources().getStringArray(R.array.editShortcutContextMenu);

        // Codes 0, 1 and 2 select rename, stop/address search and map pick in the switch below,
        // matching the order of the menu strings.
        final Integer[] itemCodes = {0, 1, 2};

        DialogHelper.showChoiceDialog(this, items, itemCodes, new DialogHelper.ChoiceListener() {
            @Override
            public void onChoice(CharSequence title, Object selection) {
                try {
                    editedShortcut = shortcut;
                    switch ((Integer) selection) {
                        case 0:
                            DialogHelper.showInputDialog(EditShortcutButtonsActivity.this, getResources().getString(R.string.setName), shortcut.name, new DialogHelper.InputListener() {
                                @Override
                                public void onInput(Object input) {
                                    // The rename changes the shared object, so only a redraw is
                                    // needed; it is persisted on the next pause.
                                    shortcut.name = (String) input;
                                    ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
                                }
                            });
                            break;
                        case 1:
                            Intent intent = new Intent(EditShortcutButtonsActivity.this, SearchBusStopActivity.class);
                            intent.putExtra("PARAM_SHOW_BUS_STOPS", true);
                            intent.putExtra("PARAM_SHOW_GROUPS", false);
                            intent.putExtra("PARAM_SHOW_ADDRESSES", true);
                            intent.putExtra("PARAM_SHOW_SHORTCUTS", false);
                            startActivityForResult(intent, 2);
                            break;
                        case 2:
                            Intent intent2 = new Intent(EditShortcutButtonsActivity.this, MapHelper.K(EditShortcutButtonsActivity.this));
                            intent2.putExtra("PARAM_SELECT_ONLY_COORDINATES", true);
                            startActivityForResult(intent2, 1);
                            break;
                    }
                } catch (Throwable t) {
                    ErrorReporter.getInstance().logError(t);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled picker leaves the button untouched.
        if (resultCode != Activity.RESULT_OK)
            return;

        try{
            if (requestCode == 1 || requestCode == 2) {
                SearchPoint searchResult = SearchPoint
                        .parse(intent.getStringExtra("PARAM_SEARCH_POINT"));

                // editedShortcut may be null if this activity was recreated while the picker was
                // open, since the field is not kept in saved state.
                if (searchResult == null || this.editedShortcut==null)
                    return;

                if (searchResult instanceof SearchPointPosition) {

                    // A coordinate result clears address, so isAddress no longer holds and
                    // saveShortcuts writes the coordinates as the target.
                    editedShortcut.busStop = ((SearchPointPosition) searchResult).secondary + ";" +
                            ((SearchPointPosition) searchResult).primary;
                    editedShortcut.address = null;

                } else if (searchResult instanceof SearchPointBusStop) {
                    editedShortcut.address = ((SearchPointBusStop) searchResult).busStopName;
                    // Picking a stop or address also renames the button to that name, unlike a
                    // coordinate pick, which keeps the old name.
                    editedShortcut.name = editedShortcut.address;
                    editedShortcut.busStop = null;

                }
            }
            ((BaseAdapter)getListAdapter()).notifyDataSetChanged();
        }catch(Throwable t){
            ErrorReporter.getInstance().report(t, this);
        }
    }

}
