/*
 * runInBackground fills the three list fields from the network's stops, the names of last-used
 * stops and the loader's favorites. onSuccess reads those fields, so it depends on running after
 * them. It turns them into the fragment's FilterableList groups, its shortcut key set and a
 * SearchBusStopAdapter, which it attaches to the list along with a click listener and a text
 * watcher. onFinished shows the search field, may focus it and hides the progress bar. The four
 * flags, fixed at construction, decide which groups get content in both phases.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import tasks.BackgroundTask;
import shortcut.SearchState;
import app.map.ElementMapper;
import app.schedule.LabeledText;
import geo.BusStopItem;
import app.tasks.StopComparator;
import app.util.CityRelease;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;

/**
 * Loads bus stops, addresses and shortcuts for the search screen and builds its result groups.
 */
public final class BusStopSearchController extends BackgroundTask {
	public final SearchBusStopFragment fragment;
	/**
	 * hasRecent turns on the stop lists, showFavorites the favorites and the two-action row,
	 * showHome the saved shortcuts and showRoutes the top action group.
	 */
	public final boolean hasRecent, showFavorites, showHome, showRoutes;
	/**
	 * Holds every network stop, grouped or single per PARAM_SHOW_GROUPS, when hasRecent is set;
	 * otherwise it is an empty list.
	 */
	public ArrayList nearbyStops;
	/**
	 * Holds the stops from nearbyStops whose text equals a last-used name, sorted; it is non-null
	 * once runInBackground has run.
	 */
	public ArrayList lastUsedStops;
	public ArrayList favorites;
	public final RecyclerView resultsList;
	public final EditText searchField;

	public BusStopSearchController(SearchBusStopFragment activity, Activity loader, boolean saveRecent, boolean favorites, boolean showHome, boolean showRoute, RecyclerView ll, EditText search) {
		super(true, false, loader, null, true);
		this.fragment = activity;
		this.hasRecent = saveRecent;
		this.showFavorites = favorites;
		this.showHome = showHome;
		this.showRoutes = showRoute;
		this.resultsList = ll;
		this.searchField = search;
	}

	@Override
	public final void onSuccess() {
		dismissProgress();

		ArrayList stopList = this.nearbyStops;
		ArrayList recentStops = this.lastUsedStops;
		ArrayList fv = this.favorites;

		FilterableList[] bsegActions;
		SearchBusStopFragment a = this.fragment;
		// These three fragment lists are rebuilt only with hasRecent: the wrapped last-used stops,
		// an empty list under the near-stops header, and all stops unwrapped.
		if (this.hasRecent) {
			ArrayList recentStops2 = new ArrayList(recentStops.size());
			for (Object busStop : recentStops)
				recentStops2.add(new ListItemWrapper((LabeledText) busStop));

			a.busStopList = new FilterableList(null, recentStops2, false, false, null);
			FilterableList gg = new FilterableList(new LineIndex(R.string.nearBusStopsLabel), new ArrayList(), false, false, null);
			a.recentBusStopList = gg;

			a.recentAddressList = new FilterableList(null, stopList, false, false, null);
		}

		List items = new ArrayList();
		// With favorites shown, the action row gets two SearchBusStopActions (kinds 1 and 2),
		// otherwise one of kind 0; without showRoutes the action group is an empty array.
		if (this.showRoutes) {
			if (!this.showFavorites) {
				bsegActions = new ExpandedRideGroup[]{
						new ExpandedRideGroup(null, Collections.EMPTY_LIST, true, false, new StopRowState(
								new CallbackAdapter(3, new SearchBusStopActions(a, 0))))};
			} else {
				bsegActions = new ExpandedRideGroup[]{
						new ExpandedRideGroup(null, Collections.EMPTY_LIST, true, false, new StopRowState(
								new androidx.compose.foundation.lazy.layout.c1_2(22, new SearchBusStopActions(a, 1), new SearchBusStopActions(a, 2))))};
			}
		} else
			bsegActions = new FilterableList[0];

		if (this.showHome) {
			ArrayList shortcuts = SearchBusStopFragment.loadShortcuts(CityRelease.getInstance(a.requireActivity()).cityPrefs);
			// A null result yields one default shortcut labelled with the home string; an empty
			// saved list stays empty.
			if (shortcuts == null) {
				shortcuts = new ArrayList();
				String home = a.getString(R.string.home);
				shortcuts.add(new SearchState(home));
			}
			a.shortcuts = shortcuts;
			// items is a separate list, so the filtering below hides shortcuts only from the shown
			// group, while a.shortcuts keeps them all and still feeds selectedItems.
			items.addAll(a.shortcuts);

			//remove shortcuts not matching cfg
			for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
				SearchState shortcut = (SearchState) iterator.next();
				// A shortcut naming a bus stop is hidden when the stop lists are off, and one with
				// a position is hidden when favorites are off.
				if (!this.hasRecent && shortcut.busStop != null || !this.showFavorites && shortcut.position != null)
					iterator.remove();
			}
		}

		if (this.showFavorites) {
			ArrayList stopList2 = new ArrayList(fv.size());
			for (Object busStop : fv)
				stopList2.add(new ListItemWrapper((BusStopItem) busStop));
			a.addressList = new FilterableList(null, stopList2, false, false, null);

			ArrayList gg = new ArrayList();
			a.myLocationList = new FilterableList(null, gg, false, true, null);
		}
		// This is built on every call, so without showHome it is an empty group.
		a.shortcutList = new FilterableList(null, items, true, false, null);

		// The top-level groups, in order, are: the actions, the favorites header over the
		// shortcuts, the last-used header over recent stops and favorites, the near-stops list,
		// and the all-stops header over every stop and the my-location list.
		FilterableList[] groups = new FilterableList[]{
				new CompositeSource(null, true, bsegActions),
				new CompositeSource(new LineIndex(R.string.favorites), false, new FilterableList[]{
						a.shortcutList,
				}),

				new CompositeSource(new LineIndex(R.string.lastUsedBusStopsLabel), false, new FilterableList[]{
						a.busStopList, a.addressList
				}),
				a.recentBusStopList,
				new CompositeSource(new LineIndex(R.string.allBusStopsLabel), false, new FilterableList[]{
						a.recentAddressList,
						a.myLocationList,
				}),
		};

		CompositeSource groupList = new CompositeSource(null, false, groups);

		// Each shortcut's key is its bus stop name, or its label when there is none; the toggle
		// callback matches shortcuts by the same rule.
		HashSet selectedItems = new HashSet();
		for (Object busStop : a.shortcuts) {
			SearchState shortcut = (SearchState) busStop;
			String s = shortcut.busStop;
			if (s == null)
				s = shortcut.label;
			selectedItems.add(s);
		}
		a.selectedItems = selectedItems;
		// The callback modes are: 0 removes a row's item, 1 opens the shortcut menu, 2 toggles an
		// item as a shortcut.
		a.shortcutAdapter = new SearchBusStopAdapter(a.requireActivity(), groupList, a.selectedItems,
				new SearchBusStopCallback(this, 0),
				new SearchBusStopCallback(this, 1),
				new SearchBusStopCallback(this, 2));

		// RecyclerView accepts setHasStableIds only while the adapter has no observers, so it must
		// come before setAdapter.
		a.shortcutAdapter.setHasStableIds(true);
		this.resultsList.setAdapter(a.shortcutAdapter);

		a.shortcutAdapter.itemClickListener = new androidx.appcompat.app.ScreenClickListener(17, this);

		this.searchField.addTextChangedListener(new androidx.appcompat.widget.FilterTextWatcher(2, this));
	}

	@Override
	public final void onFinished() {
		this.searchField.setVisibility(View.VISIBLE);
		SearchBusStopFragment a = this.fragment;
		if (CityRelease.getInstance(a.requireContext()).settings.getBooleanValue("CFG_SHOW_KEYBOARD_ON_SEARCH_BUS_STOP_ACTIVITY", true)) {
			this.searchField.requestFocus();
		}

		View pb = a.requireViewById(R.id.progressBar);
		pb.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void runInBackground() throws Exception {
		boolean showGroups = this.fragment.requireActivity().getIntent().getBooleanExtra("PARAM_SHOW_GROUPS", true);
		// Fresh empty lists are made on each run; they are filled only under hasRecent and
		// showFavorites.
		this.lastUsedStops = new ArrayList();
		this.favorites = new ArrayList();
		if (this.hasRecent) {
			if (showGroups) {
				this.nearbyStops = new ArrayList(CityRelease.getInstance(this.fragment.requireActivity()).getNetwork().getGroupedStops());
			} else {
				this.nearbyStops = new ArrayList(CityRelease.getInstance(this.fragment.requireActivity()).getNetwork().getStops());
			}
			List list = CityRelease.getInstance(this.fragment.requireActivity()).getLastUsedBusStops();
			Iterator names = list.iterator();
			ArrayList allStops = this.nearbyStops;
			ArrayList lastUsed = this.lastUsedStops;
			// For each last-used name the first stop with equal text is taken, and names with no
			// match are dropped; e.g. names [B, X] over stops [A, B] give [B]. The scan costs
			// names times stops comparisons.
			do {
				if (!names.hasNext())
					break;
				String name = (String) names.next();
				int size = allStops.size();
				for (int i = 0; i < size; i++) {
					LabeledText busStop = (LabeledText) allStops.get(i);
					if (busStop.text.equals(name)) {
						lastUsed.add(busStop);
						break;
					}
				}

			} while (true);

			Collections.sort(this.lastUsedStops, new StopComparator(13));
		} else {
			this.nearbyStops = new ArrayList();
		}

		if (this.showFavorites) {

			ArrayList favorites = this.favorites;
			CityRelease cityRelease = CityRelease.getInstance(this.fragment.requireActivity());
			// Waits for the city release before its loader is read.
			cityRelease.waitUntilReady();
			favorites.addAll((ArrayList) cityRelease.loader.workDiffer);
			Collections.sort(this.favorites, Comparator.comparing(new ElementMapper(6)));
		}
	}
}
