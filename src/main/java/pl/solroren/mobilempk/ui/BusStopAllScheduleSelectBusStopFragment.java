/*
 * Turns a chosen search point into a bus stop id, then either opens the all-schedule screen for
 * that stop or first asks the user which group of lines to show. A search point of another kind
 * does nothing. Matching groups come from the router arrays: each index whose lineIds entry equals
 * the stop id and whose busStops row is non-null. With two or more groups, and the always-show-all
 * setting off, a list dialog is shown, and its listener gets the stop id and the entry list.
 * Otherwise BusStopAllScheduleActivity is started with the stop id as its only extra.
 */
package pl.solroren.mobilempk.ui;

import ads.AdsSettings;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.appcompat.app.e_2;

import app.util.CityRelease;

import com.google.android.gms.internal.ads.StopCoordinates;

import common.SortComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.dialog.DialogBuilder;

import pl.solroren.mobilempk.R;

import app.model.SearchPoint;
import app.model.SearchPointBusStop;

import model.BusStopItem;

import app.ui.ListEntry;
import app.ui.TwoLineListAdapter;
import app.ui.BusStopAllScheduleDialogListener;

public class BusStopAllScheduleSelectBusStopFragment extends SearchBusStopFragment {

	@Override
	public final void finishWithResult(final SearchPoint searchPoint) {
		if (searchPoint instanceof SearchPointBusStop) {
			SearchPointBusStop searchPointBusStop = (SearchPointBusStop) searchPoint;
			// An id of 0 means the stop has not been resolved yet, so it is looked up by name and
			// written back into the search point, and later reads see the resolved id.
			if (searchPointBusStop.busStopId == 0) {
				searchPointBusStop.busStopId = CityRelease.getInstance(this.requireContext())
						.getNetwork()
						.findStopId(1, searchPointBusStop.busStopName);
			}
			final int busStopId = searchPointBusStop.busStopId;
			Activity activity = this.requireActivity();
			CityRelease pkController = CityRelease.getInstance(activity);
			// The release is made ready before its cityRouter arrays are read below.
			pkController.waitUntilReady();
			AdsSettings db = pkController.release.cityRouter;
			Hashtable<Integer, ArrayList<BusStopItem>> lineMap = new Hashtable<>();
			// Index 0 is never checked. The key is the array index, not a value read from the row.
			// For example, if indexes 3 and 7 match, lineMap holds keys 3 and 7, and the dialog
			// branch is taken.
			for (int i = 1; i < ((int[]) ((StopCoordinates) db.lineIds).g).length; i++) {
				if (((int[]) ((StopCoordinates) db.lineIds).g)[i] == busStopId && ((BusStopItem[][]) db.busStops)[i] != null) {
					lineMap.put(i, new ArrayList<>(Arrays.asList(((BusStopItem[][]) db.busStops)[i])));
				}
			}
			// A single group, or the setting turned on, skips the dialog and goes straight to the
			// activity below.
			if (lineMap.size() > 1
					&& !CityRelease.getInstance(activity).settings.getBooleanValue("CFG_ALWAYS_SHOW_ALL_LINES_IN_BS_ALL_SCHEDULE", false)) {
				StopCoordinates ph = CityRelease.getInstance(activity).getResources();
				ArrayList<ListEntry> entries = new ArrayList<>();
				for (Map.Entry<Integer, ArrayList<BusStopItem>> pair : lineMap.entrySet()) {
					Integer lineId = pair.getKey();

					StringBuilder sb = new StringBuilder();
					// The row is copied before sorting, so the list stored in lineMap keeps its
					// order.
					ArrayList<BusStopItem> items = new ArrayList<>(pair.getValue());
					items.sort(new SortComparator(11));
					for (BusStopItem entry : items) {
						if (sb.length() > 0) {
							sb.append(", ");
						}
						sb.append(entry.direction.line.name)
								.append(" - ").append(entry.direction.name);
					}
					ListEntry listEntry = new ListEntry();
					listEntry.title = ph.d(lineId);
					listEntry.subtitle = sb.toString();
					listEntry.payload = lineId;
					entries.add(listEntry);
				}
				// Hashtable iteration order is not defined, so the group entries are sorted here.
				// The all-lines entry is inserted at position 0 only afterward, which keeps it
				// first.
				entries.sort(new SortComparator(12));
				ListEntry allEntry = new ListEntry();
				allEntry.title = activity.getString(R.string.allLines);
				Collection<ArrayList<BusStopItem>> collection = lineMap.values();
				// The TreeSet drops line names repeated across groups and orders them with the
				// given comparator.
				final TreeSet<String> set = new TreeSet<>(new androidx.viewpager2.widget.ListComparator(11));
				for (List<BusStopItem> entry : collection) {
					for (BusStopItem item : entry) {
						set.add(item.direction.line.name);
					}
				}
				allEntry.subtitle = String.join(", ", set);
				// The all-lines entry carries false, while every group entry carries its Integer
				// index. The listener gets the same entries list, so it can match a clicked
				// position to its payload.
				allEntry.payload = false;
				entries.add(0, allEntry);
				final TwoLineListAdapter twoLineListAdapter = new TwoLineListAdapter();
				twoLineListAdapter.items = entries;
				final LayoutInflater inflater = LayoutInflater.from(activity);
				twoLineListAdapter.inflater = inflater;

				final DialogBuilder dialog = new DialogBuilder(activity);
				((e_2) dialog.params).n = true;
				BusStopAllScheduleDialogListener busStopAllScheduleDialogListener =
				new BusStopAllScheduleDialogListener(activity, busStopId, entries);
				dialog.setAdapter(twoLineListAdapter, busStopAllScheduleDialogListener).create().show();
				// The early return keeps the activity from also being started while the dialog is
				// up.
				return;
			}

			Intent intent = new Intent(activity, BusStopAllScheduleActivity.class);
			intent.putExtra("PARAM_BUS_STOP_ID", busStopId);
			activity.startActivity(intent);
		}
	}
}
