/*
 * Shows a route, deserialized from the PARAM_CONNECTION_DESCRIPTION intent extra into a list of
 * walk and ride steps, as a RecyclerView list, with a countdown to the first listed departure
 * computed in updateDepartureView. onCreate builds the ConnectionNavigatorAdapter and sets its
 * details mode from city preferences. The toolbar menu cycles and saves that mode, shares the
 * route as text, opens it on a map, or asks for notification permission before an alarm.
 * Timetables arrive through deliver and are indexed into stopsIndex. onResume and onPause pair up
 * to start and stop a once-per-second Timer, the GPS helper and real-time registration for the
 * route's lines.
 */
package pl.solroren.mobilempk.ui;

import checks.Asserts;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MultiHolder;
import app.loader.TableListener;
import app.loader.TimeTableNotifier;
import app.loader.TimetableStore;
import app.map.GpsRequestCallback;
import app.map.Itinerary;
import app.map.MapObject;
import app.map.SerializedMapPoint;
import app.ui.ActivityTimerTask;
import app.ui.CallbackAdapter;
import app.ui.ConnectionNavigatorAdapter;
import app.ui.ConnectionNavigatorRunnable;
import app.ui.ScheduleInfo;
import tasks.DispatchRunnable;
import app.util.AppLog;
import checks.Checks;
import app.util.CityRelease;
import app.util.RouteException;

import com.google.android.gms.internal.ads.StopCoordinates;

import enums.GpsMode;

import codec.NavigationModeCodec;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import app.model.Connection;
import app.model.ConnectionResult;
import app.model.JourneyDetails;

import serial.Serializer;

/**
 * As a TableListener, deliver receives timetable lists and isActive reports whether this screen
 * can still take them; the activity registers itself with realTime in onCreate and again on every
 * onResume.
 */
public class ConnectionNavigatorActivity extends MyActivity implements TableListener {

	/**
	 * ScheduleInfo.flags value meaning no offset; updateDepartureView adds neither this nor -128
	 * to the countdown.
	 */
	public static final int unset = 0;
	/**
	 * Created in the constructor because an activity-result launcher must be registered before the
	 * activity starts; it is launched only from the addAlarm menu item.
	 */
	public final ActivityResultLauncher permissionLauncher;
	/**
	 * Set to the first JourneyDetails step just before the notification permission request is
	 * launched.
	 */
	public JourneyDetails alarmConnection;

	/**
	 * Walk steps (ConnectionResult) and ride steps (JourneyDetails); showOnMap takes the first and
	 * last entries as start and end, so order matters. Stays null if deserialization fails in
	 * onCreate.
	 */
	public List connectionSteps;
	public GpsRequestCallback refreshHelper;
	public ConnectionNavigatorAdapter adapter;
	public RecyclerView listView;
	/**
	 * Non-null only between onResume and onPause; a cancelled Timer cannot be rescheduled, so
	 * onPause drops it and onResume builds a new one.
	 */
	public Timer refreshTimer;
	/**
	 * Bound to the looper of the thread that constructs the activity, so runnables posted from
	 * deliver run there and not on the caller's thread.
	 */
	public final Handler mainHandler2 = new Handler();
	/**
	 * Replaced as a whole on each deliver call.
	 */
	public Hashtable stopsIndex;
	/**
	 * Both colors are resolved once in onCreate and used for the countdown text: red when a delay
	 * offset applies, the normal surface color otherwise.
	 */
	public int redColor;
	public int onSurfaceColor;

	public ConnectionNavigatorActivity() {
		super();
		permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackAdapter(0, this));
	}

	/**
	 * The countdown targets the first ScheduleInfo in the adapter's items, not the first route
	 * step, and compares minute-of-week values.
	 */
	public static void updateDepartureView(ConnectionNavigatorActivity activity, Date now) {
		TextView countdown = activity.findViewById(R.id.departureIn);
		TextView countdownTimeView = activity.findViewById(R.id.departureInTime);

		ArrayList items = activity.adapter.items;
		ScheduleInfo firstElem = null;
		for (Object item : items) {
			if (item instanceof ScheduleInfo) {
				firstElem = (ScheduleInfo) item;
				break;
			}
		}

		// Both views are hidden while MultiHolder is not unset, or when the list holds no
		// ScheduleInfo yet.
		if (!MultiHolder.getInstance().isUnset() || firstElem == null) {
			countdown.setVisibility(View.GONE);
			countdownTimeView.setVisibility(View.GONE);
		} else {
			int nowMinutes = MultiHolder.minuteOfWeek(now);
			int dismissal = firstElem.minute;
			int delta = dismissal - nowMinutes;
			// Wraps departures more than three days (4320 minutes) in the past forward by one week
			// (10080). Example: now 10070, departure minute 5 gives -10065, then 15 minutes ahead.
			while (delta < -1440 * 3) {
				delta += 1440 * 7;
			}

			boolean delayed = false;
			// Any other flags value is added to the minute difference and marks the departure
			// delayed, which turns the time text red.
			if (firstElem.flags != unset && firstElem.flags != -128) {
				delta = delta + firstElem.flags;
				delayed = true;
			}

			// A departure already passed shows only the "ago" text with the positive duration;
			// e.g. delta -4 is formatted as 4.
			if (delta < 0) {
				countdownTimeView.setVisibility(View.GONE);
				countdown.setText(activity.getString(R.string.departureAgo, MultiHolder.formatDuration(delta * -1)));
			} else {
				countdownTimeView.setVisibility(View.VISIBLE);
				countdown.setText(R.string.departureIn);
				if (delayed) {
					countdownTimeView.setTextColor(activity.redColor);
				} else {
					countdownTimeView.setTextColor(activity.onSurfaceColor);
				}
				countdownTimeView.setText(MultiHolder.formatDuration(delta));
			}
			countdown.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean isActive() {
		// Reports false once the activity is finishing or destroyed.
		return !isDestroyed() && !isFinishing();
	}

	@Override
	public final void deliver(ArrayList tables, boolean full) {
		// Indexing happens on the caller's thread; only the UI refresh below is posted.
		stopsIndex = TimeTableNotifier.indexByKey(tables);
		// adapter is null if onCreate failed or has not built it yet, and then nothing is posted.
		if (adapter != null) {
			mainHandler2.post(new DispatchRunnable(12, this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Captured before super.onCreate; later posts in this method go through this alias.
		Handler handler = mainHandler2;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connection_navigator_window);

		redColor = getResources().getColor(R.color.red_timetable);
		onSurfaceColor = getResources().getColor(R.color.color_on_surface);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		listView = findViewById(R.id.listView);
		listView.setLayoutManager(new LinearLayoutManager(this));

		Bundle extras = getIntent().getExtras();
		try {
			// Missing extras or unreadable bytes throw here, skip to the error dialog at the end
			// and leave adapter null.
			connectionSteps = (List) Serializer.deserialize(extras.getByteArray("PARAM_CONNECTION_DESCRIPTION"));
			StopCoordinates resources = CityRelease.getInstance(this).getResources();
			CityRelease cityRelease = CityRelease.getInstance(this);
			// Blocks until the city data is loaded, so release is filled before it is handed to
			// the adapter.
			cityRelease.waitUntilReady();
			TimetableStore store = cityRelease.release;
			adapter = new ConnectionNavigatorAdapter(connectionSteps, resources, store, this);
			adapter.clickListener = new com.google.android.material.textfield.ViewClickListener(7, this);

			try {
				// Default mode is 3 (busGps) when real-time data is on, else 2 (userGps).
				int def = CityRelease.getInstance(this).realTime.enabled ? 3 : 2;
				String modeName = CityRelease.getInstance(this).cityPrefs.getStringValueOrDefault("PARAM_NAVIGATION_MODE", NavigationModeCodec.toName(def));
				// 1 = noDetails, 2 = userGps, 3 = busGps
				int mode;
				if (modeName != null) {
					if (modeName.equals("noDetails")) {
						mode = 1;
					} else if (modeName.equals("userGps")) {
						mode = 2;
					} else if (modeName.equals("busGps")) {
						mode = 3;
					} else {
						// An unknown stored name reaches Checks.fail; if that returns, mode 0 is
						// used.
						Checks.fail("No enum constant pl.solroren.mobilempk.ui.ConnectionNavigatorAdapter.DetailsMode."
								.concat(modeName));
						mode = 0;
					}
				} else {
					Asserts.fail("Name is null");
					mode = 0;
				}
				adapter.setMode(mode);
			} catch (Throwable t) {
				adapter.setMode(1);
			}

			listView.setAdapter(adapter);

			// Subscribes to real-time data for the set of lines used by the route's ride steps.
			CityRelease.getInstance(this).realTime.register(this, collectLineIds(connectionSteps));

			refreshHelper = new GpsRequestCallback(this);
			// Two ConnectionNavigatorRunnable instances, variants 0 and 1, both run 500 ms after
			// creation.
			handler.postDelayed(new ConnectionNavigatorRunnable(this, 0), 500);
			Runnable refreshTimer = new ConnectionNavigatorRunnable(this, 1);
			handler.postDelayed(refreshTimer, 500);
		} catch (Exception e) {
			AppLog.getInstance().showErrorDialog(e, this, true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.navigation_menu, menu);
		// Without an adapter the details icon keeps its menu default.
		if (adapter != null) {
			updateDetailsIcon(adapter.mode, menu.findItem(R.id.showDetails));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			if (item.getItemId() == R.id.showOnMap) {
				showOnMap();
				return true;
			}
			if (item.getItemId() == R.id.showDetails) {
				int newMode;
				// Cycles noDetails to busGps, or to userGps when real-time data is off, then
				// busGps to userGps, and userGps or any other mode back to noDetails.
				if (adapter.mode == 1) {
					newMode = 3;
					if (!CityRelease.getInstance(this).realTime.enabled) {
						newMode = 2;
					}
				} else if (adapter.mode == 3) {
					newMode = 2;
				} else {
					newMode = 1;
				}

				if (newMode == 3) {
					Toast.makeText(this, R.string.navigationModeBus, Toast.LENGTH_SHORT).show();
				} else if (newMode == 2) {
					Toast.makeText(this, R.string.navigationModeUser, Toast.LENGTH_SHORT).show();
				}

				adapter.setMode(newMode);
				updateDetailsIcon(newMode, item);
				// The chosen mode is saved under the same key onCreate reads, so the next visit
				// starts in it.
				CityRelease.getInstance(this).cityPrefs.putStringValue("PARAM_NAVIGATION_MODE", NavigationModeCodec.toName(newMode));

				// Cached row views are dropped so every row is rebuilt for the new mode.
				listView.getRecycledViewPool().clear();
				adapter.notifyDataSetChanged();
				return true;
			}
			if (item.getItemId() == R.id.share) {
				shareConnections(connectionSteps);
				return true;
			}
			if (item.getItemId() != R.id.addAlarm) {
				return false;
			}
			JourneyDetails activeConnection = null;
			// The alarm targets the first ride step; a route made only of walks does nothing but
			// still consumes the click.
			for (Object connection : connectionSteps) {
				if (connection instanceof JourneyDetails) {
					activeConnection = (JourneyDetails) connection;
					break;
				}
			}

			if (activeConnection == null) {
				return true;
			}
			alarmConnection = activeConnection;
			// POST_NOTIFICATIONS exists only from API 33; older systems launch with an empty array
			// so the result still comes back through the same launcher callback.
			permissionLauncher.launch(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[] {Manifest.permission.POST_NOTIFICATIONS}
					: new String[]{});
			return true;
		} catch (Exception e) {
			AppLog.getInstance().showErrorDialog(e, this, true);
			return false;
		}
	}

	/**
	 * Each walk step becomes a line with its travel time, and each ride step becomes three lines:
	 * line, route and duration, then departure time with boarding label, then arrival time with
	 * alighting label.
	 */
	public final void shareConnections(List steps) {
		StringBuilder shareText = new StringBuilder();
		for (Object step : steps) {
			// A newline separates entries, so no leading blank line appears before the first step.
			if (shareText.length() > 0) {
				shareText.append("\n");
			}
			if (step instanceof ConnectionResult) {
				shareText.append(getString(R.string.walk));
				// A null travelTime leaves just the walk label with no minutes.
				if (((ConnectionResult) step).travelTime != null) {
					shareText.append(" ");
					shareText.append(((ConnectionResult) step).travelTime);
					shareText.append("m");
				}
				shareText.append("\n");
			} else if (step instanceof JourneyDetails) {
				JourneyDetails details = (JourneyDetails) step;
				shareText.append(details.origin);
				shareText.append("->");
				shareText.append(details.routeName);
				shareText.append(" (");
				// Duration is arrival minus departure in minutes; departure 495 and arrival 507
				// give "(12min)".
				shareText.append(details.arrival - details.departure);
				shareText.append("min)");
				shareText.append('\n');
				shareText.append(MultiHolder.formatMinutesOfDay(details.departure));
				shareText.append("   ");
				shareText.append(details.getBoardingLabel());
				shareText.append('\n');
				shareText.append(MultiHolder.formatMinutesOfDay(details.arrival));
				shareText.append("   ");
				shareText.append(details.getAlightingLabel());
				shareText.append('\n');
			}
		}
		// A footer naming the app is always appended, even when the list is empty.
		shareText.append("\n\n").append(getString(R.string.generatedBy)).append(" ").append(getString(R.string.appName));

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText.toString());
		sendIntent.setType("text/plain");
		// A chooser is shown each time rather than a remembered default share target.
		startActivity(Intent.createChooser(sendIntent, null));
	}

	public final void showOnMap() throws RouteException {
		if (connectionSteps == null) {
			return;
		}

		CityRelease ch = CityRelease.getInstance(this);
		ch.waitUntilReady();
		// Lines named in listScheduleNames cannot be mapped: the first ride on such a line shows a
		// toast and nothing opens.
		List userLinesNames = ch.release.listScheduleNames();

		for (Object step : connectionSteps) {
			if (step instanceof JourneyDetails && userLinesNames.contains(((JourneyDetails) step).origin)) {
				Toast.makeText(this, R.string.functionNotSupportedForUserLine, Toast.LENGTH_LONG).show();
				return;
			}
		}

		Itinerary it = new Itinerary();
		List connections = connectionSteps;
		CityRelease cityHolder = CityRelease.getInstance(this);
		cityHolder.waitUntilReady();
		TimetableStore cityTables = cityHolder.release;
		ArrayList parts = new ArrayList();
		for (Object c : connections) {
			if (c instanceof JourneyDetails) {
				JourneyDetails jd = (JourneyDetails) c;
				// One map segment per ride step, built from the trip's direction in that line's
				// timetable plus the boarding and alighting stops, pinned index and rating.
				parts.add(com.google.android.gms.internal.play_billing.MapHelper.r(cityTables.getTimeTable(jd.origin).directions[jd.tripIndex], jd.boardingStop, jd.alightingStop, jd.pinnedIndex, jd.rating.intValue()));
			}
		}

		it.segments = (MapObject[]) parts.toArray(new MapObject[parts.size()]);

		// Every step is cast to Connection to pick the start and end sources.
		Connection firstConn = (Connection) connections.get(0);
		Connection lastConn = (Connection) connections.get(connections.size() - 1);
		// A leading walk with a fromWalk value gives the start point directly.
		if (firstConn instanceof ConnectionResult && ((ConnectionResult) firstConn).fromWalk != null) {
			it.startPoint = new SerializedMapPoint(com.google.android.gms.internal.play_billing.MapHelper.S(((ConnectionResult) firstConn).fromWalk.secondary), com.google.android.gms.internal.play_billing.MapHelper.P(((ConnectionResult) firstConn).fromWalk.primary));
		} else if (firstConn instanceof JourneyDetails) {
			// When the route begins with a ride, the first value in the first segment's grid is
			// the key for the coordinate lookup.
			int routeId = it.segments[0].grid[0][0];
			StopCoordinates routeCache = cityTables.routeCache;
			int tempIndex = routeCache.f(routeId);
			// A lookup index of 0 counts as not found and gives 0; if either coordinate is 0,
			// startPoint stays unset.
			int tlonE6 = tempIndex == 0 ? 0 : ((int[]) routeCache.a)[tempIndex];
			StopCoordinates routeCache2 = cityTables.routeCache;
			int tempIndex2 = routeCache2.f(routeId);
			int tlatE6 = tempIndex2 == 0 ? 0 : ((int[]) routeCache2.b)[tempIndex2];
			if (tlonE6 != 0 && tlatE6 != 0) {
				it.startPoint = new SerializedMapPoint(tlonE6, tlatE6);
			}
		}

		if (lastConn instanceof ConnectionResult && ((ConnectionResult) lastConn).toWalk != null) {
			it.endPoint = new SerializedMapPoint(com.google.android.gms.internal.play_billing.MapHelper.S(((ConnectionResult) lastConn).toWalk.secondary), com.google.android.gms.internal.play_billing.MapHelper.P(((ConnectionResult) lastConn).toWalk.primary));
		} else if (lastConn instanceof JourneyDetails) {
			MapObject lastSegment = it.segments[it.segments.length - 1];
			// The end point is looked up the same way, keyed by the last value of the last row of
			// the last segment's grid.
			int routeId = lastSegment.grid[lastSegment.grid.length - 1][lastSegment.grid[lastSegment.grid.length - 1].length - 1];
			StopCoordinates routeCache = cityTables.routeCache;
			int tempIndex = routeCache.f(routeId);
			int tlonE6 = tempIndex == 0 ? 0 : ((int[]) routeCache.a)[tempIndex];
			StopCoordinates routeCache2 = cityTables.routeCache;
			int tempIndex2 = routeCache2.f(routeId);
			int tlatE6 = tempIndex2 == 0 ? 0 : ((int[]) routeCache2.b)[tempIndex2];
			if (tlonE6 != 0 && tlatE6 != 0) {
				it.endPoint = new SerializedMapPoint(tlonE6, tlatE6);
			}
		}

		// The finished Itinerary with segments and whichever end points were found is passed on to
		// be shown.
		com.google.android.gms.internal.play_billing.MapHelper.j0(this, it, null);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The null check keeps a second resume from starting a duplicate timer.
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			TimerTask task = new ActivityTimerTask(2, this);
			// First tick runs at once, then every 1000 ms, on the Timer's own thread.
			refreshTimer.scheduleAtFixedRate(task, 0, 1000);
		}

		if (refreshHelper != null) {
			refreshHelper.start(this, false);
		}

		if (connectionSteps != null) {
			// Registration is repeated here because onPause unregisters; connectionSteps is null
			// when onCreate failed.
			CityRelease.getInstance(this).realTime.register(this, collectLineIds(connectionSteps));
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		if (refreshHelper != null) {
			refreshHelper.stop(this);
		}

		// Real-time updates stop whenever the screen is not in the foreground.
		CityRelease.getInstance(this).realTime.unregister(this);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (refreshHelper != null) {
			// Permission results are forwarded so the GPS helper can act on them.
			refreshHelper.onPermissionResult(this, requestCode, permissions, grantResults);
		}
	}

	@Override
	public final boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public final void finish() {
		super.finish();
		// Every way of closing the screen uses the slide-out-right animation.
		overridePendingTransition(R.anim.fake, R.anim.slide_out_right);
	}

	public static void updateDetailsIcon(int mode, MenuItem details) {
		if (details != null) {
			// GpsMode.ordinal maps the mode to codes 0, 1 and 2 for the off, user and bus GPS
			// icons; any other code leaves the icon unchanged.
			int code = GpsMode.ordinal(mode);
			if (code == 0) {
				details.setIcon(R.drawable.outline_gps_off);
			} else if (code == 1) {
				details.setIcon(R.drawable.outline_gps_user);
			} else if (code == 2) {
				details.setIcon(R.drawable.outline_gps_bus);
			}
		}
	}

	/**
	 * Duplicate origins collapse, so a line used twice in one route is registered once.
	 */
	public static HashSet collectLineIds(List connectionSteps) {
		HashSet lineIds = new HashSet();
		for (Object connectionStep : connectionSteps) {
			if (connectionStep instanceof JourneyDetails) {
				lineIds.add(((JourneyDetails) connectionStep).origin);
			}
		}
		return lineIds;
	}
}
