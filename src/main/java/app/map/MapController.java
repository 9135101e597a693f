/*
 * Defines what a map view offers its callers: viewport and overlay setup, zoom and centering in
 * geo coordinates, redraw requests, and display of vehicle positions, itinerary layers and the
 * user's location.
 */
package app.map;

import android.view.View;

import java.util.Collection;

public interface MapController
{
	public void setViewport(int x, int y, int w, int h);

	public void addOverlayView(View view);

	public int getZoom();

	public void setCenterGeoXy(int geoX, int geoY, int zoom, boolean invalidate, Integer duration);

	public int getMapCenterX();

	public int getMapCenterY();

	public void refreshMap();

	public void setVehiclePositions(Collection vehicles);

	public void setLayerVisible(Itinerary layer, boolean visible);

	public void invalidateMap();

	public void setCurrentUserLocation(int geoX, int geoY, int accuracy);
}
