/*
 * A map activity whose setMapType, setBusStops and getMapView each throw
 * UnsupportedOperationException, so callers must not reach them on this class.
 */
package pl.solroren.mobilempk.ui.map;

import app.map.MapController;

import java.util.List;

public class MapHuaweiActivity extends AbstractMapActivity{

	@Override
	public final void setMapType(String mapType) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final void setBusStops(List busStops, boolean filterEnabled) {
		throw new UnsupportedOperationException();
	}

	@Override
	public final MapController getMapView() {
		throw new UnsupportedOperationException();
	}
}
