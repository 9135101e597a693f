/*
 * Lets the user pick a search point on the map. Instead of opening connection search, the chosen
 * point is serialized under PARAM_SEARCH_POINT, returned with RESULT_OK, and the screen finishes.
 * Location updates post SelectBusStopUpdate instead.
 */
package pl.solroren.mobilempk.ui.map;

import android.content.Intent;

import pl.solroren.mobilempk.logic.search.BusStopTarget;
import pl.solroren.mobilempk.logic.search.SearchTarget;
import pl.solroren.mobilempk.utils.ServiceLocator;

public class MapSelectBusStopActivity extends MapActivity {

	@Override
	protected void updateCurrentLocation(int busStopId, double lat, double lon) {
		if (mapData == null) {
			mapData = ServiceLocator.get(this).getMapData();
		}
		
		if (busStopButton != null) {
			handler.post(new SelectBusStopUpdate(this, busStopId, lat, lon));
		}	
	}
	
	@Override
	protected void showPointActions() {
		int selected = getMapView().getSelectedTableId();				
		
		// No selected table means the map center becomes a coordinate target; otherwise the
		// selected stop's name becomes a BusStopTarget. The param argument is unused here, so null
		// is passed.
		if (selected == 0) {
			startConnectionWithCenter(null);
		} else {
			int busStopId = ServiceLocator.get(this).getMapData().getBusStopId(selected);
			String name = ServiceLocator.get(this).getBusStops().getStopName(busStopId);
			startConnectionSearch(new BusStopTarget(name), null);
		}
	}
	
	@Override
	protected void startConnectionSearch(SearchTarget sp, String param) {
		// The result carries only the serialized target under PARAM_SEARCH_POINT.
		Intent intent = new Intent();
		
		intent.putExtra("PARAM_SEARCH_POINT", SearchTarget.serialize(sp));
		
		setResult(RESULT_OK, intent);
		
		finish();
	}
}
