/*
 * Lets the user pick a bus stop or a point on the Google map and hands it back to the caller as
 * the "PARAM_SEARCH_POINT" result extra, then closes. finishSelection chooses between the selected
 * stop and the map center, based on the stop index and two boolean intent extras.
 */
package pl.solroren.mobilempk.ui.map;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.map.SelectedBusStop;
import app.map.UpdateSelectedStopLabelTask;

import app.util.CityRelease;

import app.model.SearchPoint;
import app.model.SearchPointBusStop;

public class MapGoogleSelectBusStopActivity extends MapGoogleActivity {

	public static final int DEFAULT_INDEX3 = 0;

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
			// The label update is posted to the handler with the map coordinates, and only once
			// the label view exists.
			handler.post(new UpdateSelectedStopLabelTask(this, selectedElem, mapX, mapY));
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
		// Index 0 stands for "no stop" and is used when nothing is selected. With
		// "PARAM_SELECT_ONLY_BUS_STOP" it blocks finishing. Otherwise index 0, or any stop when
		// "PARAM_SELECT_ONLY_COORDINATES" is set, falls through to searchAtMapCenter.
		final int stopIndex = selectedPoint == null ? 0 : selectedPoint.index;
		if (stopIndex == 0 &&
				getIntent().getBooleanExtra(
						"PARAM_SELECT_ONLY_BUS_STOP", false)) {
			Toast.makeText(
					MapGoogleSelectBusStopActivity.this,
					getString(pl.solroren.mobilempk.R.string.youHaveToSelectBusStop),
					Toast.LENGTH_LONG).show();
			return;
		} else if (stopIndex != 0 &&
				!getIntent().getBooleanExtra(
						"PARAM_SELECT_ONLY_COORDINATES", false)) {
			// The selected index looks up a stop id in the city resource array, and the network
			// gives that id's name. The search point carries both the name and the id.
			int[] stopIds = (int[]) CityRelease.getInstance(this).getResources().g;
			int stopId = stopIds[stopIndex];
			String stopName = CityRelease.getInstance(this).getNetwork().getString(stopId);
			SearchPoint searchPoint = new SearchPointBusStop(stopName, stopId);
			startSearchConnection(searchPoint);
		} else {
			searchAtMapCenter();

		}

	}

}
