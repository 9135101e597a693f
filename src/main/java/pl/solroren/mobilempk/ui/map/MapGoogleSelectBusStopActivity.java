package pl.solroren.mobilempk.ui.map;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.map.SelectedBusStop;
import app.map.UpdateSelectedStopLabelTask;

import app.util.CityRelease;

import app.model.SearchPoint;
import app.model.SearchPointBusStop;

/**
 * Google map screen for picking a stop or coordinates, with the result returned to the calling
 * activity.
 */
public class MapGoogleSelectBusStopActivity extends MapGoogleActivity {

	public static final int DEFAULT_INDEX3 = 0;

	@Override
	public final void updateViewVisibility() {

		super.updateViewVisibility();

		// Only the selection panel stays visible in this mode.
		mainPanel.setVisibility(View.INVISIBLE);
		selectPanel.setVisibility(View.VISIBLE);
		infoPanel.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onStopSelected(SelectedBusStop selectedElem,
							   double mapX, double mapY) {
		this.selectedElem = selectedElem;

		// The label update is posted to the handler and skipped while selectPanel is not yet
		// available.
		if (selectPanel != null) {
			handler.post(new UpdateSelectedStopLabelTask(this, selectedElem, mapX, mapY));
		}
	}

	@Override
	public final void returnSearchPoint(SearchPoint searchPoint) {
		Intent res = new Intent();
		res.putExtra("PARAM_SEARCH_POINT", SearchPoint.serialize(searchPoint));
		setResult(RESULT_OK, res);
		finish();
	}

	@Override
	public final void finishSelection() {
		// Index 0 means no stop, and a null selection counts the same. It is rejected only when
		// the caller asked for a stop only.
		final int stopIndex = selectedElem == null ? 0 : selectedElem.index;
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
			// stopIndex indexes this array directly, so it must be within its bounds.
			int[] stopIds = (int[]) CityRelease.getInstance(this).getResources().g;
			int stopId = stopIds[stopIndex];
			String stopName = CityRelease.getInstance(this).getNetwork().getString(stopId);
			// This variant passes the stop id along with the name.
			SearchPoint searchPoint = new SearchPointBusStop(stopName, stopId);
			returnSearchPoint(searchPoint);
		} else {
			selectCoordinates();
		}

	}

}
