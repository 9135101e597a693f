/*
 * Turns a pinch gesture into one-level zoom steps on the map, by multiplying the scale factors
 * together until a threshold is crossed.
 */
package app.map;

import android.view.ScaleGestureDetector;

import pl.solroren.mobilempk.ui.map.OsmMapView;

public final class MapScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	public final OsmMapView mapViewInst;
	public float scale = 1f;
	
	public MapScaleListener(OsmMapView dttMap) {
		mapViewInst = dttMap;
	}
	
	@Override
	public final boolean onScale(ScaleGestureDetector scaleGesture)	{
		// Returning true makes each factor relative to the previous event, so multiplying them
		// gives the total pinch; for example 1.2 then 1.3 gives 1.56.
		scale *= scaleGesture.getScaleFactor();
		// a zoom step is taken once the accumulated scale passes a threshold
		if (scale >= 1.5) {
			scale = 1f;
			mapViewInst.renderer.scrollBy(1, 0, 0);
			mapViewInst.updateZoomButtons();
		} else if (scale<=0.7) {
			scale = 1f;
			mapViewInst.renderer.scrollBy(-1, 0, 0);
			mapViewInst.updateZoomButtons();
		}
		
		return true;
	}
}
