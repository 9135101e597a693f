/*
 * Shows the transit map on a Google Maps fragment. onCreate makes the window full screen, loads
 * the layout and asks the fragment for the map; onMapReady then sets up gestures, builds the
 * GoogleMapOverlay controller from the city resources, router config and network storage, applies
 * the saved map type and starts a DataOperationTask. setMapType, setBusStops and getMapView all
 * work through the mapController field, so they rely on onMapReady having set it first. If either
 * setup step throws, an error dialog is shown and "osm" is stored as the map type.
 */
package pl.solroren.mobilempk.ui.map;

import ads.AdsSettings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;

import app.util.AnalyticsEvent;
import app.util.CityRelease;
import app.util.AppLog;
import app.util.UiUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.map2.CameraChangeListenerStub;

import app.map.DataOperationTask;
import app.map.GoogleMapOverlay;
import app.map.MapController;
import app.map.GoogleMapZoomClickListener;

import app.transit.TransitHelper;

import widgets.BikesWidgetUpdater;

public class MapGoogleActivity extends AbstractMapActivity implements OnMapReadyCallback {

	public static final int DEFAULT_INDEX = 0;

	public MapGoogleActivity() {
		// These are the five keys this activity offers. setMapType also handles "osm", which is
		// not in this list.
		mapTypes = Collections.unmodifiableList(Arrays.asList("vectorMap", "vectorDarkMap", "MAP_TYPE_HYBRID", "MAP_TYPE_SATELLITE", "MAP_TYPE_TERRAIN"));
	}

	@Override
	public final void setMapType(String mapType) {

		// The previous value is read before the new one is stored, so the "osm" case can tell a
		// real change from picking the same type again.
		final String oldValue = CityRelease.getInstance(this).settings.getStringValueOrDefault("CFG_MAP_TYPE", null);
		// The choice is stored before it is applied, so it persists even in the "osm" case, which
		// leaves this map as it is.
		CityRelease.getInstance(this).settings.putStringValue("CFG_MAP_TYPE", mapType);

		switch (mapType) {
			// Both vector cases use the normal map type and differ only in the raw style resource
			// they load.
			case "vectorDarkMap":
				mapController.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				mapController.googleMap.setMapStyle(null);
				mapController.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, pl.solroren.mobilempk.R.raw.mapstyle_night));
				break;
			case "vectorMap":
				mapController.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				mapController.googleMap.setMapStyle(null);
				mapController.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this,
						pl.solroren.mobilempk.R.raw.mapstyle_light));
				break;
			// Here "osm" is only stored. The restart toast appears only when the old value
			// differs. For example, old "vectorMap" and new "osm" shows it, while old "osm" and
			// new "osm" does not.
			case "osm":
				if (!mapType.equals(oldValue)) {
					Toast.makeText(this, pl.solroren.mobilempk.R.string.changesAfterRestart,
							Toast.LENGTH_LONG).show();
				}
				break;
			// The hybrid, satellite and terrain cases clear any style a vector case may have set.
			// A value that matches no case is stored, but the map stays unchanged.
			case "MAP_TYPE_HYBRID":
				mapController.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				mapController.googleMap.setMapStyle(null);
				break;
			case "MAP_TYPE_SATELLITE":
				mapController.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				mapController.googleMap.setMapStyle(null);
				break;
			case "MAP_TYPE_TERRAIN":
				mapController.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				mapController.googleMap.setMapStyle(null);
				break;
		}
	}

	/**
	 * This is null until onMapReady builds it, so setMapType, setBusStops and getMapView must not
	 * run earlier.
	 */
	public GoogleMapOverlay mapController;

	/**
	 * onCreate passes this to setContentView. The layout must contain the map fragment and the
	 * zoomIn and zoomOut views used later.
	 */
	public int getLayoutResId() {
		return pl.solroren.mobilempk.R.layout.map_google_window;
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		try {
			// Rotation on; compass, map toolbar, zoom controls and my-location button off.
			googleMap.getUiSettings().setRotateGesturesEnabled(true);
			googleMap.getUiSettings().setCompassEnabled(false);
			googleMap.getUiSettings().setMapToolbarEnabled(false);
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.getUiSettings().setMyLocationButtonEnabled(false);

			// waitUntilReady is called before each read of city.release, which holds the router
			// config and the network storage.
			StopCoordinates resources = CityRelease.getInstance(this).getResources();
			CityRelease city = CityRelease.getInstance(this);
			city.waitUntilReady();
			AdsSettings config = city.release.cityRouter;
			city = CityRelease.getInstance(this);
			city.waitUntilReady();
			TransitHelper network = city.release.storage;

			mapController =
					new GoogleMapOverlay(googleMap, resources, config, network, this);

			googleMap.setOnCameraChangeListener(new CameraChangeListenerStub(googleMap, this));

			// With no stored type, the default follows the theme: "vectorDarkMap" for a dark
			// theme, otherwise "vectorMap".
			setMapType(CityRelease.getInstance(this).settings.getStringValueOrDefault("CFG_MAP_TYPE", UiUtils.isDarkTheme(this) ? "vectorDarkMap" : "vectorMap"));

			// MapAddCoordinatesActivity instances pass false to DataOperationTask; every other
			// instance passes true.
			final boolean isNormalMode =
					!(this instanceof MapAddCoordinatesActivity);
			new DataOperationTask(this, this, isNormalMode).execute();


			initViews();

			// These buttons stand in for the built-in zoom controls turned off above. The listener
			// gets 0 for zoomIn and 1 for zoomOut.
			findViewById(pl.solroren.mobilempk.R.id.zoomIn).setOnClickListener(new GoogleMapZoomClickListener(googleMap, 0));
			findViewById(pl.solroren.mobilempk.R.id.zoomOut).setOnClickListener(new GoogleMapZoomClickListener(googleMap, 1));
		} catch (Throwable e) {
			// Any failure in setup shows the error dialog, and "osm" is stored so the choice can
			// change on a later start.
			AppLog.getInstance().showErrorDialog(e, this, true);
			CityRelease.getInstance(this).settings.putStringValue("CFG_MAP_TYPE", "osm");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Portrait adds translucent navigation on top of full screen, while landscape gets
			// full screen only. Failures here are only logged, so the layout still loads.
			final int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT) { //fullscreen
				getWindow().addFlags(LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | LayoutParams.FLAG_FULLSCREEN);
			} else {
				getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
			}
			getSupportActionBar().hide();
		} catch (Throwable e) {
			AppLog.getInstance().logThrowable(e);
		}
		try {
			setContentView(getLayoutResId());

			SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(pl.solroren.mobilempk.R.id.map);

			// requests the map: onMapReady runs once it is created
			mapFragment.getMapAsync(this);

			updateViewVisibility();
			UiUtils.showTipOfDay(this);

			// The map event is logged with "GOOGLE" as the variant.
			BikesWidgetUpdater.logEvent(this, AnalyticsEvent.MAP, "GOOGLE");
		} catch (Throwable e) {
			// This is the same fallback as in onMapReady: a failure to build the screen stores
			// "osm".
			AppLog.getInstance().showErrorDialog(e, this, true);
			CityRelease.getInstance(this).settings.putStringValue("CFG_MAP_TYPE", "osm");
		}
	}

	@Override
	public final void setBusStops(List busStops, boolean filterEnabled) {
		mapController.stops = busStops;

		// Stop markers are redrawn for the camera zoom truncated to an int, so 14.7 gives 14.
		// filterEnabled is not read here.
		mapController.updateStopMarkers((int) mapController.googleMap.getCameraPosition().zoom);
	}

	@Override
	public final MapController getMapView() {
		return mapController;
	}
}
