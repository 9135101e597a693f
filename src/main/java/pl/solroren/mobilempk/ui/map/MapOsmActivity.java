/*
 * Shows the map on OsmMapView, which draws it from tiles. onCreate creates the map data folder,
 * makes the window full screen, loads the layout, starts a DataOperationTask and wires the zoom
 * buttons. setBusStops later wraps the stops in a MapOverlayRenderer and hands it to the view
 * together with a selection listener. getMapView looks the view up by id on each call, so it only
 * works after setContentView.
 */
package pl.solroren.mobilempk.ui.map;

import ads.AdsSettings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import app.map.DataOperationTask;
import app.map.MapController;
import app.map.MapOverlayRenderer;
import app.map.PositionListener;
import app.util.AnalyticsEvent;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.AppLog;
import app.util.UiUtils;

import java.util.List;

import app.transit.TransitHelper;

import widgets.BikesWidgetUpdater;

import app.data.BikeStation;

public class MapOsmActivity extends AbstractMapActivity{

	@Override
	public final void setMapType(String mapType) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// The tile folder is created before the layout is inflated, because
			// OsmMapView.initView reads this folder when the view is constructed.
			AppUtils.createDirectoryWithRetry(CityRelease.getMapDataFolder(this));

			try {
				final int orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_PORTRAIT) { //fullscreen
					getWindow().addFlags(LayoutParams.FLAG_TRANSLUCENT_NAVIGATION |
							LayoutParams.FLAG_FULLSCREEN);
				} else {
					getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
				}
				getSupportActionBar().hide();

			} catch (Throwable e) {
				AppLog.getInstance().logThrowable(e);
			}
			setContentView(pl.solroren.mobilempk.R.layout.map_osm_window);

			initViews();

			// true is passed as the mode flag, the same value MapGoogleActivity uses outside
			// MapAddCoordinatesActivity.
			new DataOperationTask(this, this, true).execute();


			updateViewVisibility();
			// addOverlayView finds zoomIn and zoomOut under the root view, so it must follow
			// setContentView.
			getMapView().addOverlayView(findViewById(
					pl.solroren.mobilempk.R.id.rootView));
			UiUtils.showTipOfDay(this);


			BikesWidgetUpdater.logEvent(this, AnalyticsEvent.MAP, "OSM");
		} catch (Throwable e) {
			// Failures are only logged, and unlike the Google activity the stored map type is not
			// changed.
			AppLog.getInstance().logThrowable(e);
		}
	}


	@Override
	public final void setBusStops(List busStops, boolean filterEnabled) {
		CityRelease city = CityRelease.getInstance(this);
		// waitUntilReady is called before each read of city.release, which holds the router config
		// and the network storage.
		city.waitUntilReady();
		AdsSettings config = city.release.cityRouter;
		city = CityRelease.getInstance(this);
		city.waitUntilReady();
		TransitHelper network = city.release.storage;
		// The list is copied into a BikeStation array, so an element of any other type makes
		// toArray throw ArrayStoreException. filterEnabled goes to the overlay.
		MapOverlayRenderer mapOverlay =
				new MapOverlayRenderer(
this, config, network,
						(BikeStation[]) busStops.toArray(new BikeStation[busStops.size()]), filterEnabled);
		((OsmMapView) getMapView()).setOverlay(mapOverlay);
		((OsmMapView) getMapView()).setOnSelectionChangeListener(
				new PositionListener(this));
	}

	@Override
	public final MapController getMapView() {
		return (MapController) findViewById(pl.solroren.mobilempk.R.id.mapView);
	}
}
