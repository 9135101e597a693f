/*
 * Runs the map screen. On create it makes sure the map directory exists, tries to go fullscreen,
 * inflates the layout, restores the last saved center and zoom, starts background data loading,
 * and wires the bus stop button and zoom controls. Between onStart and onStop a location tracker
 * is live. onStop saves center and zoom to preferences, and restoreMapPosition reads them back on
 * the next create. The options menu, the address search result (request code 1) and the point
 * action menu all end in centering the map or starting schedule and connection-search screens.
 * Subclasses change the flow by overriding getLayoutId, updateCurrentLocation, showPointActions
 * and startConnectionSearch.
 */
package pl.solroren.mobilempk.ui.map;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.data.model.MapData;
import pl.solroren.mobilempk.data.model.StopLine;
import pl.solroren.mobilempk.logic.search.CoordinateTarget;
import pl.solroren.mobilempk.logic.search.ScheduleQuery;
import pl.solroren.mobilempk.logic.search.SearchTarget;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.SearchBusStopActivity;
import pl.solroren.mobilempk.ui.SearchConnectionParamActivity;
import pl.solroren.mobilempk.ui.ShowBusStopScheduleActivity;
import pl.solroren.mobilempk.ui.menu.ActionMenu;
import pl.solroren.mobilempk.ui.pay.PayChecker;
import pl.solroren.mobilempk.ui.pay.PayFeature;
import pl.solroren.mobilempk.ui.selectable.MyActivity;
import pl.solroren.mobilempk.utils.ActivityUtils;
import pl.solroren.mobilempk.utils.ErrorReporter;
import pl.solroren.mobilempk.utils.FileUtils;
import pl.solroren.mobilempk.utils.ServiceLocator;
import pl.solroren.mobilempk.utils.WindowUtils;

public class MapActivity extends MyActivity {
	
	/**
	 * Filled lazily from ServiceLocator the first time updateCurrentLocation runs.
	 */
	protected MapData mapData;
	
	/**
	 * Both fields are assigned in onResume. updateCurrentLocation posts only when busStopButton is
	 * non-null, so a non-null button also means the handler exists.
	 */
	protected Handler handler;
	protected Button busStopButton;
	
	/**
	 * Prints at most six fractional digits and drops trailing zeros. It builds the "lat;lon" name
	 * in startConnectionWithCenter.
	 */
	public final static DecimalFormat coordinateFormat = new DecimalFormat("#.######");

	/**
	 * Created in onStart and stopped in onStop. The current-location menu item reads it, so it
	 * must run between those two callbacks.
	 */
	private pl.solroren.mobilempk.utils.LocationProvider locationProvider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any Throwable is reported instead of crashing the screen. A failure here skips every
		// later step, such as the button listener and zoom controls.
		try {
			FileUtils.ensureDir(ServiceLocator.getMapDirectory(this));

			// Kept in its own try so a window-settings failure still lets the layout and map load.
			try {
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				WindowUtils.applyWindowSettings(this);
			} catch (Throwable t) {
				ErrorReporter.getInstance().report(t);
			}

			// Must come before restoreMapPosition, because getMapView looks the view up by id in
			// this layout.
			setContentView(getLayoutId());
			
			restoreMapPosition();
			
			loadData();
			
			ActivityUtils.initialize(this);
			
			((Button) findViewById(R.id.busStopButton)).setOnClickListener(new BusStopClickListener(this));
			
			setupZoomControls();
			
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
	}
	
	/**
	 * The default layout has a zoomHolder view to host the zoom buttons. Any other layout returned
	 * by an override gets them attached to the map view itself.
	 */
	private void setupZoomControls() {
		MapView mapView = getMapView();
		if (getLayoutId() == R.layout.map_window) {
			mapView.attachZoomButtons(findViewById(R.id.zoomHolder));
		} else {
			mapView.attachZoomButtons(mapView);
		}
	}
	
	protected int getLayoutId() {
		return R.layout.map_window;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Created anew on each resume on the UI thread, so runnables posted from
		// updateCurrentLocation run on that thread.
		handler = new Handler();
		busStopButton = (Button) findViewById(R.id.busStopButton);
	}
	
	protected void loadData() {
		// The last argument is false only when this instance is a MapAddCoordinatesActivity.
		new LoadDataTask(this, R.string.loadingData, false, true, this, !(this instanceof MapAddCoordinatesActivity)).execute();
	}
	
	/**
	 * Converts integer lat/lon to map x/y and centers at zoom 15. It then shows a one-point route
	 * labelled with the target's name, without animation.
	 */
	private void moveToCoordinates(String name, int lat, int lon) {
		int x = GeoUtils.intLonToX(lon);
		int y = GeoUtils.intLatToY(lat);
		getMapView().setCenterGeoXy(x, y, 15);
		
		Route route = new Route();
		route.point = new RoutePoint();
		route.point.x = x;
		route.point.y = y;
		route.point.name = name;
		getMapView().showRoute(route, false);
	}

	protected MapView getMapView() {
		return (MapView) findViewById(R.id.mapView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.map_menu, menu);
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the four handled items. Any other item is left to the superclass.
		boolean result = true;
		
		switch (item.getItemId()) {
		case R.id.current_location:
			// A null location means no fix is available. The user gets a toast and the map does
			// not move.
			Location location = locationProvider.getLocation();
			if (location == null) {
				Toast.makeText(this, R.string.gpsNotActive, Toast.LENGTH_LONG).show();
			} else {
				int x = GeoUtils.lonToX(location.getLongitude());
				int y = GeoUtils.latToY(location.getLatitude());
				
				MapView mapView = getMapView();
				mapView.setCurrentUserLocation(x, y, locationProvider.getHeading());

				// Keeps the current zoom and only moves the center to the user.
				mapView.setCenterGeoXy(x, y, mapView.getZoom());
			}
			break;
		case R.id.add_point:
			showAddPointDialog();
			break;
		case R.id.search_point:
			startSearchPoint();
			break;
		case R.id.add_missing_location:
			GeoUtils.startAddMissingLocation(this);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * The dialog is built only when PayChecker grants the add-point feature; otherwise nothing is
	 * shown. The OK and cancel listeners receive the text field and the dialog itself.
	 */
	private void showAddPointDialog() {
		boolean feature = PayChecker.check(PayFeature.addPointOnMap, this);
		if (feature) {
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(this.getString(R.string.pointName));

			final EditText input = new EditText(this);
			alert.setView(input);
			
			final AlertDialog dialog = alert.create();

			dialog.setButton("OK", new AddPointOkListener(this, input, dialog));
			dialog.setButton2("Anuluj", new AddPointCancelListener(this, dialog));

			dialog.show();
		}
	}
	
	/**
	 * Limits the search screen to addresses. Request code 1 must match the check in
	 * onActivityResult.
	 */
	private void startSearchPoint() {
		Intent intent = new Intent(this, SearchBusStopActivity.class);
		intent.putExtra("PARAM_SHOW_BUS_STOPS", false);
		intent.putExtra("PARAM_SHOW_GROUPS", false);
		intent.putExtra("PARAM_SHOW_ADDRESSES", true);
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// The serialized target is read as a CoordinateTarget, and a null result leaves
				// the map unchanged. Its y is passed as the latitude and its x as the longitude.
				String deserialize = data.getStringExtra("PARAM_SEARCH_POINT");
				CoordinateTarget result = (CoordinateTarget) SearchTarget.deserialize(deserialize);
				if (result != null) {
					moveToCoordinates(result.getName(), result.y, result.x);
				}
			}
		}
	}
	
	/**
	 * A zoom of -1 means onStop has never saved a position. In that case the map opens on fixed
	 * coordinates at zoom 6.
	 */
	protected void restoreMapPosition() {
		int zoom = ServiceLocator.get(this).getPreferences().getInt("CFG_LAST_MAP_ZOOM", -1);
		if (zoom == -1) {
			getMapView().setCenterGeoXy(GeoUtils.lonToX(19.819336), GeoUtils.latToY(52.180220), 6);
		} else {
			int x = ServiceLocator.get(this).getPreferences().getInt("CFG_LAST_MAP_X", 0);
			int y = ServiceLocator.get(this).getPreferences().getInt("CFG_LAST_MAP_Y", 0);
			getMapView().setCenterGeoXy(x, y, zoom);
		}
	}
	
	/**
	 * Return true if navigated, false if route is not valid
	 */
	protected boolean centerOnRoute(Route route, Integer from) {
		boolean result = false;
		int tablesCount = 0;
		
		MapData md = ServiceLocator.get(this).getMapData();
		
		// With a start stop given, centers on that stop's node at zoom 14 and returns at once,
		// skipping the bounding box.
		if (from != null) {
			int pos = route.findStopIndex(from);
			if (md.hasNode(pos)) {
				int ni = md.stopNodes[pos];
				int lon = md.nodeX[ni];
				int lat = md.nodeY[ni];
				getMapView().setCenterGeoXy(lon, lat, 14);
				return true;
			}
		}
		
		int minx = Integer.MAX_VALUE;
		int miny = Integer.MAX_VALUE;
		int maxx = Integer.MIN_VALUE;
		int maxy = Integer.MIN_VALUE;
		
		// Builds a bounding box over every node of every segment. Nodes whose stopNodes entry is
		// 0, or whose x is 0, are skipped, and each node counted increments tablesCount.
		for (int i=0;i<route.segments.length;i++) {
			RouteSegment seg = route.segments[i];
			
			for (int j=0;j<seg.nodeIds.length;j++) {
				int ni = seg.nodeIds[j];
				
				int pos = md.stopNodes[ni];
				if (pos != 0) {
					if (md.nodeX[pos] != 0) {
						int x = md.nodeX[pos];
						int y = md.nodeY[pos];
						
						if (x  < minx) {
							minx = x;
						}
						if (x  > maxx) {
							maxx = x;
						}
						if (y  < miny) {
							miny = y;
						}
						if (y  > maxy) {
							maxy = y;
						}
						
						tablesCount++;
					}
				}
			}
		}
		
		// All four bounds are set as soon as one node is counted, so this holds exactly when
		// tablesCount is at least 1.
		if (minx != Integer.MAX_VALUE && miny != Integer.MAX_VALUE && maxx != Integer.MIN_VALUE && maxy != Integer.MIN_VALUE) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			int xd = maxx - minx;
			int yd = maxy - miny;
			
			// highest zoom at which the bounding box fits on the screen
			int zoom = 15;
			// Starts at 15 and steps down while the scaled width exceeds widthPixels or the scaled
			// height exceeds heightPixels, stopping at 0.
			while (zoom > 0 && ( 
					(GeoUtils.scaleToZoom(xd, zoom) > metrics.widthPixels) 
					||
					(GeoUtils.scaleToZoom(yd, zoom) > metrics.heightPixels)
					)) {
				zoom--;
			}
			
			// With two or more counted nodes the map goes one more level out, leaving room around
			// the box. A single node keeps the fitted zoom.
			if (tablesCount > 1) {
				zoom--;
			}
			
			// The box midpoint, e.g. minx 100 and maxx 300 give 200, is scaled to the chosen zoom
			// and back before being handed to setCenterGeoXy.
			int centerLon = minx + xd/2;
			centerLon = GeoUtils.scaleToZoom(centerLon, zoom);
			centerLon = GeoUtils.fromZoomScale(centerLon, zoom);
			
			int centerLat = miny + yd/2;
			centerLat = GeoUtils.scaleToZoom(centerLat, zoom);
			centerLat = GeoUtils.fromZoomScale(centerLat, zoom);
			
			getMapView().setCenterGeoXy(centerLon, centerLat, zoom);
			
			result = true;
		}
		
		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// A new tracker is made on each start and paired with the stop call in onStop.
		locationProvider = new LocationTracker(this);
		locationProvider.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		locationProvider.stop(this);

		MapView map = getMapView();
		
		try {
			// Saves what restoreMapPosition reads. A failure is reported so the rest of onStop is
			// unaffected.
			ServiceLocator.get(this).getPreferences().putInt("CFG_LAST_MAP_X", Integer.valueOf(map.getMapCenterX()));
			ServiceLocator.get(this).getPreferences().putInt("CFG_LAST_MAP_Y", Integer.valueOf(map.getMapCenterY()));
			ServiceLocator.get(this).getPreferences().putInt("CFG_LAST_MAP_ZOOM", Integer.valueOf(map.getZoom()));
		} catch (Exception ex) {
			ErrorReporter.getInstance().report(ex);
		}
	}

	/**
	 * Calling this on MapActivity always throws, so any subclass that relies on it must override
	 * it.
	 */
	protected boolean initFormAddDirectionCoordinatesMode() {
		throw new UnsupportedOperationException("initFormAddDirectionCoordinatesMode");
	}
	
	/**
	 * Posts a CurrentLocationUpdate through the handler, but only after onResume has found
	 * busStopButton.
	 */
	protected void updateCurrentLocation(int busStopId, double lat, double lon) {
		if (mapData == null) {
			mapData = ServiceLocator.get(this).getMapData();
		}
		
		if (busStopButton != null) {
			handler.post(new CurrentLocationUpdate(this, busStopId, lat, lon));
		}
	}
	
	protected void showPointActions() {
		showActionMenu();
	}
	
	/**
	 * The two search entries are always offered. The schedule entries appear only when a stop
	 * table is selected, meaning its id is non-zero.
	 */
	private void showActionMenu() {
		ActionMenu menu = new MapActionMenu(this);
		
		menu.add(R.string.searchFrom, R.drawable.search_dark);
		menu.add(R.string.searchTo, R.drawable.search_dark);
		
		if (getMapView().getSelectedTableId() != 0) {
			menu.add(R.string.busStopSchedule, R.drawable.icon_bus_stop_gry);
			menu.add(R.string.lineSchedule, R.drawable.bus_32);
		}
		
		menu.show(this);
	}
	
	/**
	 * With nothing selected, only the search choices act, using the map center as a coordinate
	 * target. With a table selected, its id is mapped to a bus stop id first. Always returns true,
	 * and errors are reported.
	 */
	public boolean onMenuAction(int res) {
		try {
			int selected = getMapView().getSelectedTableId();				
			if (selected == 0) {
				switch (res) {
				case R.string.searchTo:
					startConnectionWithCenter("PARAM_BUS_STOP_TO_NAME");
					break;
				case R.string.searchFrom:
					startConnectionWithCenter("PARAM_BUS_STOP_FROM_NAME");
					break;
				}
			} else {
				int busStopId = ServiceLocator.get(this).getMapData().getBusStopId(selected);
				
				switch (res) {
				case R.string.busStopSchedule:
					Intent intentS = new Intent(this, BusStopAllScheduleActivity.class);
					intentS.putExtra("PARAM_BUS_STOP_ID", busStopId);
					intentS.putExtra("PARAM_TABLE_ID", selected);
					startActivity(intentS);
					break;
				case R.string.lineSchedule:
					showLineSchedules(busStopId);
					break;
				case R.string.searchFrom:
					Intent intentSf = new Intent(this, SearchConnectionParamActivity.class);
					intentSf.putExtra("PARAM_BUS_STOP_FROM_NAME", ServiceLocator.get(this).getBusStops().getStopName(busStopId));
					startActivity(intentSf);
					break;
				case R.string.searchTo:
					Intent intentSt = new Intent(this, SearchConnectionParamActivity.class);
					intentSt.putExtra("PARAM_BUS_STOP_TO_NAME", ServiceLocator.get(this).getBusStops().getStopName(busStopId));
					startActivity(intentSt);
					break;
				}
			}
		} catch (Throwable t) {
			ErrorReporter.getInstance().report(t);
		}
		
		return true;
	}
	
	protected void startConnectionSearch(SearchTarget sp, String param) {
		Intent intentSt = new Intent(this, SearchConnectionParamActivity.class);
		intentSt.putExtra(param, SearchTarget.serialize(sp));
		startActivity(intentSt);
	}
	
	/**
	 * The argument names the intent extra (from or to) that receives the serialized target, whose
	 * name is "lat;lon".
	 */
	protected void startConnectionWithCenter(String busStopName) {
		int lat = GeoUtils.yToLat(getMapView().getMapCenterY());
		int lon = GeoUtils.xToLon(getMapView().getMapCenterX());
		
		SearchTarget sp = new CoordinateTarget(coordinateFormat.format(lat)+";"+coordinateFormat.format(lon), lat, lon);
		startConnectionSearch(sp, busStopName);
	}
	
	/**
	 * Lists the lines serving the stop, sorted, with labels of the form "line - direction".
	 * LineSelectListener gets this same list, so item indexes must line up with it.
	 */
	private void showLineSchedules(int stopId) {
		List schedules = ScheduleQuery.findLines(stopId, ServiceLocator.get(this).getBusStops(), ServiceLocator.get(this).getLines(), ServiceLocator.get(this).getTimetables());

		// Copies the untyped result into a typed list so it can be sorted and indexed.
		List<StopLine> scheduleList = new ArrayList<StopLine>(schedules);
		
		ShowBusStopScheduleActivity.sortLines(scheduleList, this);
		
		String[] items = new String[scheduleList.size()];
		for (int i=0;i<items.length;i++) {
			StopLine sc = scheduleList.get(i);
			
			items[i] = sc.direction.line.name+" - "+sc.direction.name;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.selectLine);
		builder.setItems(items, new LineSelectListener(this, scheduleList));
		AlertDialog alert = builder.create();
		alert.show();
	}
}
