package androidx.appcompat.widget;

import android.content.Intent;

import com.google.android.gms.internal.play_billing.MapHelper;

import java.util.Collections;
import java.util.List;

import app.loader2.LoaderDialogHolder;
import app.util.ResultCallback;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SearchBusStopActivity;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;
import shortcut.SearchState;

/**
 * The stop picker's shortcut menu (editShortcutContextMenu: set point, rename, search address,
 * move up, move down, delete). B is the fragment, A the shortcut (null for a new one), y and z
 * whether the picker shows stops and addresses.
 */
public final class ShortcutMenuCallback implements ResultCallback {
    public SearchBusStopFragment B;
    public SearchState A;
    public boolean y;
    public boolean z;

    @Override
    public void onResult(Object value) {
        SearchBusStopFragment fragment = B;
        SearchState shortcut = A;
        List items = fragment.shortcutList.items;
        int index = items.indexOf(shortcut);
        // The saved list can hold shortcuts that this picker hides, so it has its own position.
        int saved = fragment.shortcuts.indexOf(shortcut);
        switch ((Integer) value) {
            case 0: {
                // The point comes back as request 3, which keeps the shortcut's name.
                fragment.pendingShortcut = shortcut;
                Intent intent = new Intent(fragment.requireActivity(), MapHelper.K(fragment.requireActivity()));
                intent.putExtra("PARAM_SELECT_ONLY_COORDINATES", !y);
                fragment.startActivityForResult(intent, 3);
                return;
            }
            case 1:
                UiUtils.showCreateGroupDialog(fragment.requireActivity(), R.string.setName, shortcut.label,
                        new LoaderDialogHolder(7, fragment, shortcut));
                return;
            case 2: {
                // The address comes back as request 2, which names the shortcut after it.
                fragment.pendingShortcut = shortcut;
                Intent intent = new Intent(fragment.requireActivity(), SearchBusStopActivity.class);
                intent.putExtra("PARAM_SHOW_BUS_STOPS", y);
                intent.putExtra("PARAM_SHOW_ADDRESSES", z);
                intent.putExtra("PARAM_SHOW_SHORTCUTS", false);
                fragment.startActivityForResult(intent, 2);
                return;
            }
            case 3:
                Collections.swap(items, index, index - 1);
                if (saved > 0) Collections.swap(fragment.shortcuts, saved, saved - 1);
                break;
            case 4:
                Collections.swap(items, index, index + 1);
                if (saved + 1 < fragment.shortcuts.size()) Collections.swap(fragment.shortcuts, saved, saved + 1);
                break;
            case 5:
                items.remove(shortcut);
                fragment.shortcuts.remove(shortcut);
                break;
            default:
                return;
        }
        fragment.saveShortcuts();
        fragment.shortcutAdapter.notifyDataSetChanged();
    }
}
