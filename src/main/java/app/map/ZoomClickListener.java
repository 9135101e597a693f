/*
 * Steps the map one zoom level in for direction 0 and out for any other value, then updates the
 * zoom buttons.
 */
package app.map;

import android.view.View;

import pl.solroren.mobilempk.ui.map.OsmMapView;

public final class ZoomClickListener implements View.OnClickListener {
	public final int direction;
	public final OsmMapView mapViewInst;
	
	public ZoomClickListener(OsmMapView dttMap, int dttZoom) {
		direction = dttZoom;
		mapViewInst = dttMap;
	}

	@Override
	public final void onClick(View view) {
		switch (direction) {
			case (0):
				// This makes the same scrollBy call that the pinch listener makes for one step.
				mapViewInst.renderer.scrollBy(1, 0, 0);
				mapViewInst.updateZoomButtons();
				return;
			default:
				mapViewInst.renderer.scrollBy(-1, 0, 0);
				mapViewInst.updateZoomButtons();
				return;
		}
	}
}
