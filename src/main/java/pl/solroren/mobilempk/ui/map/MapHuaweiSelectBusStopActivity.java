/*
 * Selection mode on top of MapHuaweiActivity. It stores the chosen point, posts a SetPointTask to
 * update the label, and returns the picked stop or map-center point as the "PARAM_SEARCH_POINT"
 * result before closing. The bus stop point built here carries only the stop name.
 */
package pl.solroren.mobilempk.ui.map;

import app.tasks.SetPointTask;

import android.content.Intent;
import android.widget.Toast;

import app.map.SelectedBusStop;

import app.util.CityRelease;

import app.model.SearchPoint;
import app.model.SearchPointBusStop;

public class MapHuaweiSelectBusStopActivity extends MapHuaweiActivity {

	@Override
	public final void setSelectedPoint(SelectedBusStop selectedElem,
			double mapX, double mapY) {
		this.selectedPoint = selectedElem;

		if (bottomButtonText != null) {
			// SetPointTask receives 13 and false, and mapX and mapY are not passed on. The post
			// happens only once the label view exists.
			handler.post(new SetPointTask(13, this, selectedElem, false));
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
		// Index 0 means no stop is selected. It blocks finishing when "PARAM_SELECT_ONLY_BUS_STOP"
		// is set; otherwise it leads to searchAtMapCenter, as does any stop when
		// "PARAM_SELECT_ONLY_COORDINATES" is set.
		final int stopIndex = selectedPoint == null ? 0 : selectedPoint.index;
		if (stopIndex == 0 &&
				getIntent().getBooleanExtra(
						"PARAM_SELECT_ONLY_BUS_STOP", false)) {
			Toast.makeText(
					MapHuaweiSelectBusStopActivity.this,
					getString(pl.solroren.mobilempk.R.string.youHaveToSelectBusStop),
					Toast.LENGTH_LONG).show();
			return;
		} else if (stopIndex != 0 &&
				!getIntent().getBooleanExtra(
						"PARAM_SELECT_ONLY_COORDINATES", false)) {
			// The index selects a stop id from the city resource array, and the network gives that
			// id's name.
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
