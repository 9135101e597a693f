/*
 * Shows one line's schedule at one stop in one direction, with a tab per day type and a line
 * listing the next departures. onCreate loads the direction's timetable through CityRelease and
 * builds one pager fragment per day type. onResume starts a per-minute timer and registers for
 * real-time markers of the line; onPause cancels the timer and unregisters. As a TableListener,
 * deliver keeps the markers for this direction by ride number and posts a callback to the UI
 * thread. updateDepartureText combines cached scheduled times with those delays, and the menu
 * actions re-read the stop from the intent through getSelectedStop.
 */
package pl.solroren.mobilempk.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.play_billing.MapHelper;
import com.google.android.material.tabs.TabLayout;

import widgets.BikesWidgetUpdater;
import app.callbacks.MultiHolder;
import app.glue.ScreenCallback;
import app.loader.TableListener;
import app.loader.TimetableStore;
import app.loader2.LoaderDialogHolder;
import app.map.ActionClickListener;
import app.route.HitTestHelper;
import model.BusStopItem;
import model.ClassDef;
import model.DataSource;
import model.Direction;
import schedule.Marker;
import app.ui.ActivityTimerTask;
import app.ui.BusStopPagerAdapter;
import app.ui.BusStopScheduleFragment;
import app.ui.StopScheduleClickListener;
import app.util.AdManager;
import app.util.AnalyticsEvent;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.RouteException;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Timer;
import java.util.TreeMap;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class ShowBusStopScheduleActivity extends MyActivity implements TableListener {

	public static final int defaultMode = 0;

	/**
	 * Index of the stop within the direction; it selects the column in each row of
	 * busStopData.times.
	 */
	public int busStopIndex;
	public Direction busStopData;
	public Timer refreshTimer;
	/**
	 * Ride number to the latest Marker for this direction; null or empty when no real-time data is
	 * held.
	 */
	public Hashtable delaysByTrip;
	public BusStopPagerAdapter scheduleAdapter;
	public final Handler uiHandler = new Handler();
	/**
	 * Cache of candidate departures, minute of week to ride index, rebuilt when the day changes.
	 */
	public TreeMap departureTimes;
	/**
	 * Day number (minute of week / 1440) the cache was built for; -1 forces a build on first use.
	 */
	private int departureTimesDay = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseBundle extras = getIntent().getExtras();
		String lineName = extras.getString("PARAM_LINE_NAME");
		int directionNr = extras.getInt("PARAM_DIRECTION_NR");
		busStopIndex = extras.getInt("PARAM_BUS_STOP_NR");
		// Without a PARAM_DAY_TYPE extra, today's day of week is shown.
		int day = extras.getInt("PARAM_DAY_TYPE", MultiHolder.getInstance().getDayOfWeekToday());
		int now = MultiHolder.getInstance().currentMinuteOfWeek();

		try {
			CityRelease cityRelease = CityRelease.getInstance(this);
			cityRelease.waitUntilReady();
			cityRelease.release.getTimeTable(lineName);
			CityRelease cityForLine = CityRelease.getInstance(this);
			cityForLine.waitUntilReady();
			ClassDef timetable = cityForLine.release.loadTimeTable(directionNr, lineName);
			busStopData = timetable.directions[directionNr];
			CityRelease cityForSymbols = CityRelease.getInstance(this);
			LoaderDialogHolder symbolList = cityForSymbols.source;
			// source may still be null before loading finishes, so the code waits only in that
			// case and reads it again.
			if (symbolList == null) {
				cityForSymbols.waitUntilReady();
				symbolList = cityForSymbols.source;
			}
			// Maps Integer keys to String symbols; buildStopNames turns these into the legend.
			HashMap symbolMap = symbolList.buildNameMap(busStopData, busStopIndex);

			setContentView(R.layout.bus_stop_schedule_window);

			setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

			ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
			setupPager(viewPager, busStopData, busStopIndex, day, now, symbolMap);

			TabLayout tableLayout = (TabLayout) findViewById(R.id.tabs);
			tableLayout.setupWithViewPager(viewPager);

			String busStopName = busStopData.stops[busStopIndex].name;
			TextView text = (TextView) findViewById(R.id.busStopName);
			text.setText(busStopName);

			text = (TextView) findViewById(R.id.lineName);
			text.setText(lineName);
			text.setOnClickListener(new StopScheduleClickListener(this, defaultMode));

			text = (TextView) findViewById(R.id.directionName);
			text.setText(timetable.directions[directionNr].name);
			text.setOnClickListener(new StopScheduleClickListener(this, 1));

			findViewById(R.id.back).setOnClickListener(new StopScheduleClickListener(this, 2));

			// First fill uses no delays, since no real-time data has arrived yet.
			updateDepartureText(null);

			BikesWidgetUpdater.logEvent(this, AnalyticsEvent.LINE_ON_BS_TIMETABLES);

			UiUtils.showTipOfDay(this);

			AdManager.loadAdForActivity(this);
		} catch (Throwable t) {
			AppLog.getInstance().showErrorDialog(t, this, true);
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_bus_stop_schedule, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Each action re-reads the stop through getSelectedStop; any thrown error is shown in
			// a dialog and the item counts as not handled.
			switch (item.getItemId()) {

				case R.id.addToFavorites:
					SelectBusStopActivity.addToFavorites(getSelectedStop(), this);
					return true;

				case R.id.busStopAllLinesSchedule:
					Intent intent = new Intent(this, BusStopAllScheduleActivity.class);
					intent.putExtra("PARAM_BUS_STOP_ID", getSelectedStop().nameId);
					startActivity(intent);
					return true;

				case R.id.searchConnection:
					Intent intent2 = new Intent(this, SearchConnectionParamActivity.class);
					intent2.putExtra("PARAM_BUS_STOP_FROM_NAME", getSelectedStop().name);
					startActivity(intent2);
					return true;

				case R.id.changeLine:
					showLineOrDirectionPicker(true);
					return true;

				case R.id.changeDirection:
					showLineOrDirectionPicker(false);

					return true;

				case R.id.showOnMap:
					int tableIndex = getSelectedStop().position;

					StopCoordinates reader = CityRelease.getInstance(this).getResources();
					// If reader.j rejects the stop's position, a long toast is shown instead of
					// opening the map.
					if (reader.j(tableIndex)) {
						int resIndex = reader.f(tableIndex);
						String tableId = reader.e(tableIndex);

						MapHelper.i0(this, tableId, MapHelper.s0(((int[]) reader.b)[resIndex]), MapHelper.q0(((int[]) reader.a)[resIndex]));
					} else
						Toast.makeText(this, R.string.noCoordinatesFound, Toast.LENGTH_LONG).show();

					return true;

				case R.id.tableAllLinesSchedule:
					Intent intent3 = new Intent(this, BusStopAllScheduleActivity.class);
					intent3.putExtra("PARAM_BUS_STOP_ID", getSelectedStop().nameId);
					// Unlike the stop-only action, this also passes a table id looked up for the
					// stop's position.
					intent3.putExtra("PARAM_TABLE_ID", CityRelease.getInstance(this).getResources().f(getSelectedStop().position));
					startActivity(intent3);
					return true;
			}

			return super.onOptionsItemSelected(item);

		} catch (Throwable t) {
			AppLog.getInstance().showErrorDialog(t, this, true);
			return false;
		}
	}

	@Override
	public final void onPause() {
		super.onPause();

		// Nulling the timer makes the next onResume create a fresh one, since a cancelled Timer
		// cannot be reused.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		CityRelease.getInstance(this).realTime.unregister(this);
	}

	@Override
	public final void onResume() {
		super.onResume();

		try {
			// The text is refreshed at once with the last known delays, so it is current before
			// the first timer tick.
			if (refreshTimer == null) {
				ActivityTimerTask task = new ActivityTimerTask(4, this);

				updateDepartureText(delaysByTrip);

				refreshTimer = MultiHolder.scheduleEveryMinute(task);
			}

			// Registration happens only when onCreate loaded the direction; errors here are just
			// logged, with no dialog.
			if (busStopData != null)
				CityRelease.getInstance(this).realTime.register(this,
						Collections.singletonList(busStopData.line.name));
		} catch (Throwable t) {
			AppLog.getInstance().logThrowable(t);
		}
	}

	@Override
	public final boolean isActive() {
		// Tells the real-time source to keep delivering until the activity is finishing or
		// destroyed.
		return !isDestroyed() && !isFinishing();
	}

	@Override
	public final void deliver(ArrayList markers, boolean complete) {
		// Returns early only when there is nothing new and nothing to clear; an empty delivery
		// still proceeds when old delays exist, so they get replaced by an empty table.
		if (markers.isEmpty() && (delaysByTrip == null || delaysByTrip.isEmpty()))
			return;

		if (busStopData == null)
			delaysByTrip = null;
		else {
			// Filled in a local and then assigned in one step, so the field never holds a
			// half-built table.
			Hashtable delaysByTrip = new Hashtable();

			Iterator it = markers.iterator();
			while (it.hasNext()) {
				Marker marker = (Marker) it.next();

				// Only markers for this direction are kept; a later marker with the same ride
				// number replaces an earlier one.
				if (marker.directionNr == busStopData.index)
					delaysByTrip.put(Integer.valueOf(marker.rideNr), marker);
			}

			this.delaysByTrip = delaysByTrip;
		}

		// Posted through uiHandler, which was created with the activity and so runs on its thread.
		uiHandler.post(new ScreenCallback(17, this));
	}

	public final void updateDepartureText(Hashtable trips) {
		int current = MultiHolder.getInstance().currentMinuteOfWeek();

		BusStopPagerAdapter adapter = scheduleAdapter;
		if (adapter != null) {
			AppCompatActivity activity = adapter.activity;
			// Day of week from minute of week: for current 3480, 3480 / 1440 = 2, and 2 % 7 = 2.
			int currentDay = current / 1440 % 7;
			if (currentDay == MultiHolder.getInstance().getDayOfWeekToday()) {
				String title = MultiHolder.weekDayName(activity, currentDay);
				// Fragments are keyed by weekday name, as setupPager stores them, so only today's
				// tab gets its current time highlighted.
				BusStopScheduleFragment fragment = (BusStopScheduleFragment) adapter.fragments.get(title);
				if (fragment != null)
					fragment.highlightCurrentTime(current, activity.getResources());
			}
		}

		int dayType = getIntent().getIntExtra("PARAM_DAY_TYPE", MultiHolder.getInstance().getDayOfWeekToday());
		CharSequence charsequence = null;
		if ( busStopData != null) {
			TreeMap times = departureTimes;
			// Candidates are computed once per day and cached. They run from 30 minutes ago, so a delayed
			// bus can still appear, up to the next midnight. For current 3480, tomorrow is 4320.
			if (times == null || departureTimesDay != current / 1440) {
				times = new TreeMap();
				int tomorrow = 1440 * (current / 1440 + 1);
				for(int i = 0; i <  busStopData.times.length; i++) {
					// Scheduled departure is the ride's start offset plus its minutes to this
					// stop, e.g. 3400 + 25 = 3425.
					int offset = busStopData.startOffsets[i];
					int time = offset + busStopData.times[i][busStopIndex];
					// Sunday's rides past midnight lie past the week's end; early on Monday they are next.
					if (time >= 10080 && current < 1440)
						time -= 10080;
					// A value of -1 means the ride does not serve this stop; rides with equal
					// times share a key, so only the last ride index is kept.
					if (busStopData.times[i][busStopIndex] != -1 && time >= current - 30 && time < tomorrow)
						times.put(Integer.valueOf(time), Integer.valueOf(i));
				}
				departureTimes = times;
				departureTimesDay = current / 1440;
			}

			StringBuilder builder = new StringBuilder();
			// Start and end character offsets of each delayed entry, later styled red and bold.
			TreeMap delays = new TreeMap();
			int i = 0;
			for (Iterator iterator = times.entrySet().iterator(); iterator.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
				int depTime = ((Integer) entry.getKey()).intValue();
				Integer tripNo = (Integer) entry.getValue();
				int delay = 0;
				// A delay is applied only while the vehicle has not passed this stop: it is at an
				// earlier stop, or at this stop with status up to 5.
				if (trips != null) {
					Marker marker = (Marker) trips.get(tripNo);
					if (marker != null && (marker.stopSeq < busStopIndex || marker.stopSeq == busStopIndex && marker.status <= 5)) {
						delay = marker.delay;
						depTime += delay;
					}
				}
				// Departures already gone, even after adding the delay, are skipped; i counts
				// shown entries and the loop stops after the third.
				if (depTime >= current) {
					if (builder.length() == 0)
						builder.append(getString(R.string.departureIn) + " ");
					else
						builder.append(", ");
					int start = builder.length();
					builder.append(depTime - current);
					builder.append(" min");
					int end = builder.length();
					if (delay != 0)
						delays.put(Integer.valueOf(start), Integer.valueOf(end));
					i++;
					if (i > 2)
						break;
				}
			}

			// For current 3480 with departures at 3484 and 3492, the text becomes the departureIn
			// string followed by "4 min, 12 min...".
			if (builder.length() != 0) {
				builder.append("...");
				SpannableString spannable = new SpannableString(builder.toString());
				StyleSpan span;
				for (Iterator iterator1 = delays.entrySet().iterator(); iterator1.hasNext();) {
					java.util.Map.Entry delayEntry = (java.util.Map.Entry) iterator1.next();
					span = new StyleSpan(Typeface.BOLD);
					spannable.setSpan(new ForegroundColorSpan(getColor(R.color.red_timetable)),
							((Integer) delayEntry.getKey()).intValue(),
							((Integer) delayEntry.getValue()).intValue(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannable.setSpan(span,
							((Integer) delayEntry.getKey()).intValue(),
							((Integer) delayEntry.getValue()).intValue(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				charsequence = spannable;
			}
		}

		// Shown only when viewing today's day type; otherwise hidden.
		if (dayType == MultiHolder.getInstance().getDayOfWeekToday() && charsequence != null && charsequence.length() > 0) {
			((TextView) findViewById(R.id.departureIn)).setText(charsequence);
			findViewById(R.id.departureIn).setVisibility(View.VISIBLE);
		} else
			findViewById(R.id.departureIn).setVisibility(View.GONE);
	}

	/**
	 * Reads line, direction and stop from the intent on every call instead of using busStopData,
	 * waiting for the release first; it can throw RouteException.
	 */
	public final BusStopItem getSelectedStop() throws RouteException {
		BaseBundle extras = getIntent().getExtras();
		String lineName = extras.getString("PARAM_LINE_NAME");
		int directionNr = extras.getInt("PARAM_DIRECTION_NR");
		int busStopNr = extras.getInt("PARAM_BUS_STOP_NR");

		CityRelease cityRelease = CityRelease.getInstance(this);
		cityRelease.waitUntilReady();
		BusStopItem selectedStop = cityRelease.release.getTimeTable(lineName).directions[directionNr].stops[busStopNr];
		return selectedStop;
	}

	public final void setupPager(ViewPager pager, Direction direction, int busStopNr, int day, int minuteOfWeek, HashMap symbolMap) {

		try {
			// Arrays.binarySearch needs days sorted in ascending order to find the requested day.
			int[] days = direction.daysForStop(busStopNr);

			int i = Arrays.binarySearch(days, day);

			// If the requested day has no schedule, a message is shown and the tabs start from the
			// first day.
			if (i < 0) {
				UiUtils.showMessageDialog(getString(R.string.noScheduleInDay), this, null);
				i = 0;
			}

			scheduleAdapter = new BusStopPagerAdapter(this, getSupportFragmentManager());

			ArrayList legend = buildStopNames(symbolMap);
			int currDay = minuteOfWeek / 1440 % 7;

			// Tabs start at the requested day and wrap around: for days {0,5,6} and day 5 the
			// order is 5, 6, 0.
			for (int k = 0; k < days.length; k++) {
				int dayType = days[i];

				BusStopScheduleFragment fragment = new BusStopScheduleFragment();
				fragment.busStopNr = busStopNr;
				fragment.dayType = dayType;
				fragment.selectedLine = direction;
				fragment.symbolMap = symbolMap;
				fragment.legend = legend;
				// Only the fragment for today's weekday receives the current time.
				if (currDay == dayType)
					fragment.time = minuteOfWeek;

				String title = MultiHolder.weekDayName(this, dayType);
				scheduleAdapter.fragments.put(title, fragment);
				scheduleAdapter.titles.add(title);

				i++;
				if (i >= days.length)
					i = 0;
			}

			pager.setAdapter(scheduleAdapter);
		} catch (Throwable t) {
			AppLog.getInstance().showErrorDialog(t, this, true);
		}
	}

	/**
	 * Builds "symbol - stop name" entries from the symbol map and sorts them as strings, waiting
	 * for source if it is still null.
	 */
	public final ArrayList buildStopNames(HashMap symbolMap) {
		ArrayList legend = new ArrayList();
		CityRelease cityRelease = CityRelease.getInstance(this);
		LoaderDialogHolder loader = cityRelease.source;
		if (loader == null) {
			cityRelease.waitUntilReady();
			loader = cityRelease.source;
		}
		for (Iterator it = symbolMap.entrySet().iterator(); it.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) it.next();

			Integer mumber = (Integer) entry.getKey();
			String symbol = (String) entry.getValue() ;
			String stopName = loader.getStringName(mumber.intValue());

			legend.add(symbol + " - " + stopName);
		}

		Collections.sort(legend);

		return legend;
	}

	public final void showLineOrDirectionPicker(final boolean selectLine) throws RouteException {
		final BusStopItem selectedStop = getSelectedStop();

		int stopId = selectedStop.nameId;

		DataSource network = CityRelease.getInstance(this).getNetwork();

		CityRelease cityRelease = CityRelease.getInstance(this);
		cityRelease.waitUntilReady();
		TimetableStore store = cityRelease.release;
		CityRelease cityForLines = CityRelease.getInstance(this);
		cityForLines.waitUntilReady();
		// Finds the stop items sharing this stop's name id across the network's lines and
		// directions.
		final ArrayList destStops = HitTestHelper.findDirections(stopId, network, store, cityForLines.loader);

		ArrayList filtered = new ArrayList();
		// Changing line keeps every result; changing direction keeps only items on the current
		// line.
		if (selectLine) {
			filtered.addAll(destStops);
		} else {
			Iterator it = destStops.iterator();
			while (it.hasNext()) {
				BusStopItem item = (BusStopItem) it.next();
				if (item.direction.line.name.equals(selectedStop.direction.line.name))
					filtered.add(item);
			}
		}

		Collections.sort(filtered, new androidx.viewpager2.widget.ListComparator(29));

		String[] options = new String[filtered.size()];

		int selected = -1;
		for (int i = 0; i < options.length; i++) {
			BusStopItem item = (BusStopItem) filtered.get(i);
			String destStop = item.direction.name;
			if (selectLine)
				options[i] = item.direction.line.name + " - " + destStop;
			else
				options[i] = destStop;

			// Preselects the entry matching the current line, direction index and stop index;
			// selected stays -1 when none matches.
			if (selectedStop.direction.index == item.direction.index && selectedStop.direction.line.name.equals(item.direction.line.name) && item.index == selectedStop.index)
				selected = i;
		}

		app.dialog.DialogBuilder dialog = new app.dialog.DialogBuilder(this);
		if (selectLine)
			dialog.setTitle(R.string.selectLine);
		else
			dialog.setTitle(R.string.selectDirection);
		// ActionClickListener receives the same filtered list the options were built from, so the
		// chosen index refers to the same item.
		dialog.setSingleChoiceItems(options, selected, new ActionClickListener(this, filtered, 12));
		dialog.create().show();
	}
}
