/*
 * handleResult dispatches on the mode given by BusStopSearchController: 0 removes the row's item
 * from the fragment, 1 opens the shortcut menu, and any other mode toggles the item as a shortcut.
 * The toggle uses the key from SearchBusStopAdapter.keyOf and the fragment's selectedItems set.
 */
package app.ui;

import java.io.IOException;
import java.util.Iterator;

import shortcut.SearchState;
import app.schedule.LabeledText;
import geo.BusStopItem;
import app.tasks.BackgroundTask;
import app.util.AppLog;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;

/**
 * Handles callbacks from search result rows: removing an item, opening the
 * shortcut menu, and toggling an item as a shortcut in {@link SearchBusStopFragment}.
 */
public final class SearchBusStopCallback {
	public final int mode;
	public final BusStopSearchController owner;

	public SearchBusStopCallback(BusStopSearchController owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	public final void handleResult(Object result) {
		switch (this.mode) {
			default:
				SearchBusStopFragment a = this.owner.fragment;
				String b = SearchBusStopAdapter.keyOf(result);
				// A null key leaves everything unchanged.
				if (b != null) {
					if (a.selectedItems.contains(SearchBusStopAdapter.keyOf(result))) {
						// Removing through the iterator lets every shortcut with the matching key
						// leave both lists in one pass.
						for (Iterator<SearchState> ss =
						     a.shortcutList.items.iterator(); ss.hasNext(); ) {
							SearchState s = ss.next();
							String c = s.busStop;
							if (c == null)
								c = s.label;
							if (b.equals(c)) {
								ss.remove();
								a.shortcuts.remove(s);
							}
						}
						a.selectedItems.remove(b);
					} else {
						// A new shortcut starts with the placeholder label. A LabeledText fills
						// its label and bus stop from its text, while a BusStopItem is handed to
						// MapHelper.R with a task and returns here without saving or refreshing.
						SearchState s = new SearchState(a.getString(R.string.newShortcut));
						a.shortcutList.items.add(s);
						a.shortcuts.add(s);
						a.selectedItems.add(b);

						if (result instanceof LabeledText) {
							s.label = s.busStop = ((LabeledText) result).text;
							s.position = null;
						} else if (result instanceof BusStopItem) {
							com.google.android.gms.internal.play_billing.MapHelper.R(a.requireActivity(), (BusStopItem) result,
									new BackgroundTask(a, s, result, 24, false));
							return;
						}
					}

					a.saveShortcuts();
					a.shortcutAdapter.notifyDataSetChanged();
				}
				break;
			case 0:
				try {
					SearchBusStopFragment.removeSelectedItem(owner.fragment, (ListItemWrapper) result);
				} catch (IOException e) {
					AppLog.getInstance().showErrorDialog(e, owner.activity, true);
				}
				break;
			case 1:
				this.owner.fragment.showShortcutMenu((SearchState) result);
				break;
		}
	}
}
