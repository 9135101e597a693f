/*
 * When a direction group is picked in one spinner, the region names of that group are loaded into
 * the second spinner.
 */
package app.map;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import app.entity.DirectionGroup;
import app.entity.RegionItem;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	public final AbstractMapActivity activity;
	public final Map<String, DirectionGroup> hostedData;
	public final Spinner target;
	
	public SpinnerSelectionListener(AbstractMapActivity dttHost, TreeMap<String, DirectionGroup> dttData, Spinner dttTarget) {
		activity = dttHost;
		hostedData = dttData;
		target = dttTarget;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int which, long secondArg) {
		// The selected item is used as the key into hostedData, so every item of the first spinner
		// must be a key there, or direction is null.
		DirectionGroup direction = hostedData.get(adapterView.getItemAtPosition(which));
		ArrayList<RegionItem> areas = direction.regions;
		ArrayList<String> names = new ArrayList<>();
		
		for (RegionItem item: areas) names.add(item.name);
		// Names keep the order of the regions list, and a new adapter replaces the old one on
		// every selection, which resets the selection in the target spinner.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, names);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		target.setAdapter(dataAdapter);
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {}
}
