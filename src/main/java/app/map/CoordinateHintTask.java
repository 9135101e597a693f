/*
 * Sets the search field's hint on a map activity to describe the selected point. When a stop with
 * a nonzero index is selected, the hint is the bus stop name; otherwise it is the latitude and
 * longitude, formatted with the shared coordinate format and joined by a semicolon. Kind 0 expects
 * the add-coordinates activity. Any other kind expects the bus-stop-selection activity and puts
 * the localized select label on its own line before the hint.
 */
package app.map;

import app.util.CityRelease;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;
import pl.solroren.mobilempk.ui.map.MapAddCoordinatesActivity;
import pl.solroren.mobilempk.ui.map.MapOsmSelectBusStopActivity;

public final class CoordinateHintTask implements Runnable
{
	public final AbstractMapActivity activity;
	public final SelectedBusStop info;
	public final double latitude;
	public final double longitude;
	public final int kind;

	public CoordinateHintTask(AbstractMapActivity activity, SelectedBusStop info, double latitude, double longitude, int action)
	{
		this.kind = action;
		this.activity = activity;
		this.info = info;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public final void run() {
		switch(kind) {
		case 0: {
			AbstractMapActivity addActivity = (MapAddCoordinatesActivity) activity;
			SelectedBusStop info = this.info;
			// Index 0 counts as no stop, so it falls back to showing the coordinates, the same as
			// a null selection.
			if((info != null) && (info.index != 0))
				addActivity.searchInput.setHint(CityRelease.getInstance(addActivity).getResources().getBusStopName(info.index));
			else
				addActivity.searchInput.setHint(AbstractMapActivity.coordFormat
.format(latitude) + ";" + AbstractMapActivity.coordFormat
.format(longitude));
		} break;
		default: {
			MapOsmSelectBusStopActivity selectActivity = (MapOsmSelectBusStopActivity) activity;
			SelectedBusStop info = this.info;
			if((info != null) && (info.index != 0))
				selectActivity.searchInput.setHint(selectActivity.getString(R.string.select) + "\n" + CityRelease.getInstance(selectActivity).getResources().getBusStopName(info.index));
			else
				selectActivity.searchInput.setHint(selectActivity.getString(R.string.select) + "\n" + AbstractMapActivity.coordFormat
.format(latitude) + ";" + AbstractMapActivity.coordFormat
.format(longitude));
		} break;
		}
	}
}
