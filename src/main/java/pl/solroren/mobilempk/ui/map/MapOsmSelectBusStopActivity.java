/*
 * Lets the user pick a bus stop or a point on the tile map and returns it to the caller as the
 * "PARAM_SEARCH_POINT" result extra, then closes. finishSelection chooses between the selected
 * stop and the map center, based on the stop index and two boolean intent extras.
 */
package pl.solroren.mobilempk.ui.map;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.map.CoordinateHintTask;
import app.map.SelectedBusStop;

import app.util.CityRelease;

import app.model.SearchPoint;
import app.model.SearchPointBusStop;

public class MapOsmSelectBusStopActivity extends MapOsmActivity {

	@Override
	public final void updateViewVisibility() {

		super.updateViewVisibility();

		// The bottom button label is always shown in this selection mode.
		bottomButtonText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void setSelectedPoint(SelectedBusStop selectedElem,
			double mapX, double mapY) {
		this.selectedPoint = selectedElem;

		if (bottomButtonText != null) {
			// CoordinateHintTask gets the map coordinates and 1, and is posted only once the label
			// view exists.
			handler.post(new CoordinateHintTask(this, selectedElem, mapX, mapY, 1));
		}
	}

	@Override
	public final void startSearchConnection(SearchPoint searchPoint) {
		Intent res = new Intent();
		res.putExtra("PARAM_SEARCH_POINT", SearchPoint.serialize(searchPoint));
		setResult(RESULT_OK, res);
		finish();
	}

	@Override
	public final void finishSelection() {
		// Index 0 means no stop is selected. With "PARAM_SELECT_ONLY_BUS_STOP" the user is told to
		// pick a stop and the activity stays open. Otherwise index 0, or any stop when
		// "PARAM_SELECT_ONLY_COORDINATES" is set, uses the map center.
		final int stopIndex = selectedPoint == null ? 0 : selectedPoint.index;
		if (stopIndex == 0 &&
				getIntent().getBooleanExtra(
						"PARAM_SELECT_ONLY_BUS_STOP", false)) {
			Toast.makeText(
					MapOsmSelectBusStopActivity.this,
					getString(pl.solroren.mobilempk.R.string.youHaveToSelectBusStop),
					Toast.LENGTH_LONG).show();
			return;
		} else if (stopIndex != 0 &&
				!getIntent().getBooleanExtra(
						"PARAM_SELECT_ONLY_COORDINATES", false)) {
			// The index selects a stop id from the city resource array. The returned point carries
			// only the name looked up for that id.
			int[] stopIds = (int[]) CityRelease.getInstance(this).getResources().g;
			int stopId = stopIds[stopIndex];
			String stopName = CityRelease.getInstance(this).getNetwork().getString(stopId);
			SearchPoint searchPoint = new SearchPointBusStop(stopName);
			startSearchConnection(searchPoint);
		} else {
			searchAtMapCenter();

		}

	}

}
