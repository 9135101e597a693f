/*
 * Lists stops whose coordinates are held in the city resource tables, merged without duplicates
 * from three id lists, and lets the user pick some to delete. loadItems builds one SelectableItem
 * per stop, carrying a StopInfo with its name and "lat;lon" text. onSelectItem writes that text
 * into a row view, and displayItems hands the whole list to a CoordinatesAndLogonTask once at
 * least one item is selected.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.map.CoordinatesAndLogonTask;

import app.util.CityRelease;
import app.util.DataException;
import app.util.IntList;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;

import selection.SelectableItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import stops.StopInfo;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.AbstractSelectableActivity;

public class CoordinatesDeleteActivity extends AbstractSelectableActivity {
		
	@Override
	public final ArrayList loadItems() throws DataException {

		// Prints up to six decimal places and drops trailing zeros.
		DecimalFormat df = new DecimalFormat("#.######");
		StopCoordinates res = CityRelease.getInstance(this).getResources();

		IntList dbStopsIds = (IntList) res.n;
		IntList nonTrackingStops = (IntList) res.m;
		
		// Landmark ids come first, then non-tracking stop ids, then database stop ids, each added
		// only if not already present; contains is a linear scan.
		IntList dbm = new IntList(100);
		IntList landmarks = (IntList) res.l;
    	for (int i = 0; i < landmarks.size; i++) {
			dbm.add(landmarks.data[i]);
		}
    	for (int i = 0; i < nonTrackingStops.size; i++) {
			int stopId = nonTrackingStops.data[i];
			if(!dbm.contains(stopId)) {
				dbm.add(stopId);
			}
		}
    	for (int i = 0; i < dbStopsIds.size; i++) {
			// Database entries are not stop ids themselves; each is used as an index into the
			// array in res.f, and the value found there is the id kept.
			int newStopId = ((int[]) res.f)[dbStopsIds.data[i]];
			if(!dbm.contains(newStopId)) {
				dbm.add(newStopId);
			}
		}
		
		int count = dbm.size;
		// An empty merge throws with the noChangedCoordinates message instead of returning an
		// empty list.
		if(count == 0) {
			throw new DataException(getString(R.string.noChangedCoordinates));
		}
		
		ArrayList result = new ArrayList();
		for (int i = 0; i < count; i++) {
			int id = dbm.data[i];
			StopInfo si = new StopInfo();
			si.id = id;
			si.name = res.d(si.id);
			int lat = ((int[]) res.b)[id];
			int lon = ((int[]) res.a)[id];
			// Latitude comes before longitude, joined by ";", and each is converted with precision
			// argument 18 before formatting.
			si.coordinates = df.format(MapHelper.r0(lat, 18)) + ";" + df.format(MapHelper.p0(lon, 18));

			SelectableItem selectableItem = new SelectableItem();
			selectableItem.info = si;
			result.add(selectableItem);
		}
		return result;
	}

	@Override
	public final void onSelectItem(View view, SelectableItem item) {
		StopInfo si = item.info;
		((TextView)view.findViewById(R.id.cityName)).setText(si.name);
		((TextView)view.findViewById(R.id.updateDate)).setText(si.coordinates);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lookup follows super.onCreate, because findViewById returns null before a content
		// view is set; the base screen's process button is relabelled as Delete.
		Button btnSend = (Button) findViewById(R.id.process);
		btnSend.setText(R.string.delete);
	}
	
	@Override
	public final void displayItems(List selectableItems) {
		
		// Stops at the first selected item; an empty list counts as nothing selected.
		boolean nothingSelected = true;
		for (Object obj : selectableItems) {
			SelectableItem selectableItem = (SelectableItem)obj;
			if (selectableItem.selected) {
				nothingSelected = false;
				break;
			}
		}
		
		if (nothingSelected) {
			String message = getString(R.string.noBusStopSelected);	
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else {
			
			// The full list, unselected entries included, goes to the background task.
			CoordinatesAndLogonTask backgroundTask = new CoordinatesAndLogonTask(this, this, selectableItems);
	        backgroundTask.execute();
		}	
	}
}
