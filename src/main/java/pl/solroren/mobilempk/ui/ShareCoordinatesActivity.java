/*
 * Lets the user share one coordinate, taken either from a point chosen on the map or from the
 * current GPS fix. A map point arrives either as latitude and longitude extras at creation or as a
 * parsed search point in an activity result, and is kept in selectedPoint. The location tracker is
 * built in onCreate, started in onResume, stopped in onPause, and handed permission results.
 * shareCoordinates checks that the chosen source has data and only then starts
 * CoordinatesAndLogonTask.
 */
package pl.solroren.mobilempk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import actions.PricesClickListener;

import app.map.CoordinatesAndLogonTask;
import app.model.SearchPoint;
import app.model.SearchPointPosition;
import app.ui.ShareCoordinatesClickListener;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.LocationTracker;
import app.util.UiUtils;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class ShareCoordinatesActivity extends MyActivity {

	public static final int defaultMode = 0;
	/**
	 * Created in onCreate; the lifecycle callbacks check it for null before using it.
	 */
	public LocationTracker locationHelper;
	/**
	 * Null until a map point is supplied; shareCoordinates refuses the map option while it is
	 * null.
	 */
	public SearchPointPosition selectedPoint;

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request code 1 is handled; other codes and cancelled
		// results are ignored.
		if (resultCode == RESULT_OK) {

			if (requestCode == 1) {
				try {
					String paramName = "PARAM_SEARCH_POINT";
					// A null data Intent or a parse failure throws, and the error dialog is shown
					// instead of updating the point.
					SearchPoint point = SearchPoint.parse(data.getStringExtra(paramName));

					// Any other SearchPoint subtype is ignored, leaving selectedPoint as it was.
					if (point != null && point instanceof SearchPointPosition) {
						selectedPoint = new SearchPointPosition(null, ((SearchPointPosition) point).primary, ((SearchPointPosition) point).secondary);
						return;
					}
				} catch (Throwable e) {
					AppLog.getInstance().showErrorDialog(e, this, true);
				}
			}
		}
	}

	@Override
	public final boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();

		if (locationHelper != null)
			locationHelper.stop(this);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Restarted on each resume because onPause stops it, so updates run only while the window
		// is visible.
		if (locationHelper != null)
			locationHelper.start(this, false);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (locationHelper != null)
			locationHelper.onPermissionResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.share_coordinates_window);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}

		locationHelper = new LocationTracker(R.string.gpsShareCoordinates);

		findViewById(R.id.share).setOnClickListener(new ShareCoordinatesClickListener(this, defaultMode));
		findViewById(R.id.radioButtonSelectOnMap).setOnClickListener(new ShareCoordinatesClickListener(this, 1));

		View info = findViewById(R.id.info);
		// The close button gets PricesClickListener with the info view and mode 2.
		findViewById(R.id.close).setOnClickListener(new PricesClickListener(this, info, 2));

		// The info panel stays visible unless the stored flag is true; a missing setting counts as
		// false.
		if (CityRelease.getInstance(this).settings.getBooleanValue("CFG_HIDE_SHARE_COORDINATES_INFO", false))
			info.setVisibility(View.GONE);
		
		// Integer.MAX_VALUE marks an absent latitude extra; when a latitude is given, the map
		// option is preselected and the point is built, with longitude defaulting to 0 if missing.
		if (getIntent().getIntExtra("PARAM_LATITUDE", Integer.MAX_VALUE) != Integer.MAX_VALUE) {
			((RadioButton) findViewById(R.id.radioButtonSelectOnMap)).setChecked(true);
			
			selectedPoint = new SearchPointPosition(null, getIntent().getIntExtra("PARAM_LATITUDE", 0), getIntent().getIntExtra("PARAM_LONGITUDE", 0));
		}
	}

	public final void shareCoordinates() {
		RadioButton mapCoords = (RadioButton) findViewById(R.id.radioButtonSelectOnMap);
		// The map option needs a selected point and the GPS option needs a last location; if
		// neither radio button is checked, the method returns without any message.
		if (mapCoords.isChecked()) {

			if (selectedPoint == null) {
				UiUtils.showMessageDialog(getString(R.string.coordinatesNotSelected), this, null);
				return;
			}
		} else {

			RadioButton gpsCoords = (RadioButton) findViewById(R.id.radioButtonGps);
			if (gpsCoords.isChecked()) {
				if (locationHelper == null || locationHelper.lastLocation == null) {
					UiUtils.showMessageDialog(getString(R.string.gpsNotActive), this, null);
					return;
				}
			} else
				return;
		}

		// Reached only after one of the checks above has passed.
		new CoordinatesAndLogonTask(this, this).execute();
	}

}
