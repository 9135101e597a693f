/*
 * Lists all departures from one bus stop, or from one timetable at it, in a RecyclerView. onCreate
 * reads the city settings and starts BusStopScheduleLoadTask with a progress view. The
 * scheduleAdapter, timetable and rides fields stay null until they are filled elsewhere, so the
 * code checks them before use. While the activity is resumed, it registers with the real-time
 * notifier for the stop ids found in rides, and it runs a per-minute timer task. deliver receives
 * keyed real-time results and posts a screen update to the main thread. Menu actions regroup the
 * list by restarting the activity, re-sort and persist the choice, save a favorite, or draw the
 * stop's directions on a map.
 */
package pl.solroren.mobilempk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.map.Itinerary;
import app.map.MapObject;

import app.schedule.RouteComparator;
import app.schedule.SimpleTimetable;

import com.google.android.gms.internal.ads.StopCoordinates;
import com.google.android.gms.internal.ads.LoadEarlierThread;
import com.google.android.gms.internal.ads.iq0;
import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.MultiHolder;

import app.glue.ScreenCallback;

import app.util.AdManager;
import app.util.AnalyticsEvent;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.RouteException;
import app.util.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Timer;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import widgets.BikesWidgetUpdater;

import app.model.ChainedJourney;
import app.model.CompositeRoute;
import app.model.LineJourney;
import app.model.RouteNode;

import app.loader.TableListener;
import app.loader.TimetableStore;
import app.loader.TimeTableNotifier;

import app.adapter.TimetableAdapter;

import rules.tree.OrGroup;
import rules.tree.TextRule;

import app.ui.ActivityTimerTask;
import app.ui.BusStopScheduleAdapter;
import app.ui.BusStopScheduleLoadTask;

import favorites.RouteItem;
import favorites.TripItem;

import model.Direction;

public class BusStopAllScheduleActivity extends MyActivity implements TableListener {

  /**
   * Null until set elsewhere; onResume and deliver check it before use.
   */
  public BusStopScheduleAdapter scheduleAdapter;
  public RecyclerView mRecyclerView;
  public Timer timer;
  public final Handler handler = new Handler();
  /**
   * Filled by deliver and used by RouteComparator when sorting by time.
   */
  public Hashtable sortKeys;
  public TimetableAdapter lineList;
  /**
   * Read once in onCreate; setGroupLines compares the requested mode against it to decide whether
   * to restart.
   */
  public boolean groupLines;

  public OrGroup timetable;
  public RouteNode[] rides;

  //----------------------------------------------------------------------------------------------------

  @Override
  @SuppressWarnings("deprecation")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bus_stop_all_schedule_window);

    // These defaults apply when the city has no value; all three values go to the load task.
    int ridesBeforeTime = CityRelease.getInstance(this).settings.getIntValueOrDefault(0, "CFG_RIDES_BEFORE_TIME_MINUTES");
    int wmpm = CityRelease.getInstance(this).settings.getIntValueOrDefault(60, "CFG_WALK_METERS_FOR_ONE_MINUTE");
    int cmt = CityRelease.getInstance(this).settings.getIntValueOrDefault(60, "CFG_MAX_CHANGE_TIME");

    groupLines = CityRelease.getInstance(this).settings.getBooleanValue("CFG_BS_ALL_SCHEDULE_GROUP_LINES2", false);

    mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Row animations are off by default, in which case the list's layout animation is removed.
    if (!CityRelease.getInstance(this).settings.getBooleanValue("CFG_SHOW_ROWS_ANIMATIONS", false)) {
      mRecyclerView.setLayoutAnimation(null);
    }

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);

    AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
    appBarLayout.setExpanded(false, false);

    // The same progress object is passed to the load task below, after its view has been added to
    // progressHolder.
    iq0 pb = new iq0(null, this, true, R.string.loadingData, false);
    ((ViewGroup)findViewById(R.id.progressHolder)).addView((View) pb.B);

    new BusStopScheduleLoadTask(this, this, pb, wmpm, cmt, ridesBeforeTime).execute();

    BikesWidgetUpdater.logEvent(this,
        AnalyticsEvent.BUS_STOP_TIMETABLES);

    AdManager.loadAdForActivity(this);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.bus_stop_all_schedule, menu);
    // When grouped, "group" is hidden and only the sort option that is not currently active stays.
    // When ungrouped, "dontGroup" and both sort items are hidden, leaving only "group".
    if (groupLines) {
      menu.removeItem(R.id.group);
      if (CityRelease.getInstance(this).settings.getBooleanValue("CFG_BS_ALL_SCHEDULE_SORT_BY_LINE_NAME", false)) {
        menu.removeItem(R.id.sortByLineName);
      } else {
        menu.removeItem(R.id.sortByTime);
      }
    } else {
      menu.removeItem(R.id.dontGroup);
      menu.removeItem(R.id.sortByTime);
      menu.removeItem(R.id.sortByLineName);
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any Throwable from a handler, including the checked exceptions of showOnMap, ends in an
    // error dialog, and the item still counts as handled.
    try {
      switch (item.getItemId()) {
        case R.id.loadPrev:
          LoadEarlierThread loaderThread = new LoadEarlierThread(this, scheduleAdapter, 1);
          loaderThread.setDaemon(true);
          loaderThread.start();
          break;
        case R.id.group:
          setGroupLines(true);
          break;
        case R.id.dontGroup:
          setGroupLines(false);
          break;
        case R.id.sortByTime:
          sortBy(false);
          break;
        case R.id.sortByLineName:
          sortBy(true);
          break;
        case R.id.addToFavorites:
          addToFavorites();
          break;
        case R.id.showOnMap:
          showOnMap();
          break;
        default:
          return super.onOptionsItemSelected(item);
      }
    } catch (Throwable e) {
      AppLog.getInstance().showErrorDialog(e, this, true);
    }
    return true;
  }

  //----------------------------------------------------------------------------------------------------

  @Override
  public final void onPause() {
    super.onPause();
    // The timer and the real-time registration exist only between onResume and onPause, so both
    // are torn down here.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    CityRelease.getInstance(this).realTime.unregister(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // No timer starts until the adapter exists, so a resume that comes before loading finishes
    // runs no per-minute task.
    if (timer == null && scheduleAdapter != null) {
      ActivityTimerTask hourlyTask = new ActivityTimerTask(1, this);
      if (scheduleAdapter != null) {
        scheduleAdapter.notifyDataSetChanged();
      }
      timer = MultiHolder.scheduleEveryMinute(hourlyTask);
    }
    // The ids are gathered into a set, so rides from the same stop register that stop only once.
    if (rides != null) {
      TimeTableNotifier realTime = CityRelease.getInstance(this).realTime;
      HashSet ids = new HashSet<>();
      for (RouteNode ride : rides) {
        collectStopIds(ride, ids);
      }
      realTime.register(this, ids);
    }
  }

  /**
   * Walks a route tree. A LineJourney adds the name id of the stop at its query's start index,
   * chained and composite nodes recurse into their parts, and any other node type adds nothing.
   */
  public static void collectStopIds(RouteNode node, HashSet ids) {
    if (node instanceof LineJourney) {
      ids.add(((LineJourney) node).route.stops[((LineJourney) node).query.startIndex].nameId);
    } else if (node instanceof ChainedJourney) {
      for (RouteNode r : ((ChainedJourney) node).parts) {
        collectStopIds(r, ids);
      }
    } else if (node instanceof CompositeRoute) {
      for (RouteNode r : ((CompositeRoute) node).routes) {
        collectStopIds(r, ids);
      }
    }
  }

  @Override
  public final boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  //----------------------------------------------------------------------------------------------------

  public final void sortBy(boolean lineName) {
    if (lineName) {
      // Line-name order uses ListComparator(3), and time order uses RouteComparator over the keys
      // last received in deliver.
      Collections.sort(((SimpleTimetable) lineList).trips, new androidx.viewpager2.widget.ListComparator(3));
    } else {
      Collections.sort(((SimpleTimetable) lineList).trips, new RouteComparator(0, sortKeys));
    }
    scheduleAdapter.notifyDataSetChanged();
    invalidateOptionsMenu();

    // The menu rebuilt by invalidateOptionsMenu reads this key to decide which sort item to hide.
    CityRelease.getInstance(this).settings.putBooleanValue(lineName, "CFG_BS_ALL_SCHEDULE_SORT_BY_LINE_NAME");
  }

  @Override
  public final void deliver(ArrayList list, boolean s) {
    sortKeys = TimeTableNotifier.indexByKey(list);
    if (scheduleAdapter != null) {
      handler.post(new ScreenCallback(10, this));
    }
  }

  @Override
  public final boolean isActive() {
    return (!isDestroyed() && !isFinishing());
  }

  public final void setGroupLines(boolean val) {
    // The choice is stored even when it matches the current mode. On a change, the activity
    // restarts with the same intent so that onCreate reads the new value.
    CityRelease.getInstance(this).settings.putBooleanValue(val, "CFG_BS_ALL_SCHEDULE_GROUP_LINES2");
    if (groupLines == val) {
      return;
    }
    Intent intent = new Intent(getIntent());
    startActivity(intent);
    finish();
  }

  public final void addToFavorites() {
    int busStopId = getIntent().getExtras().getInt("PARAM_BUS_STOP_ID");
    int timeTableId = getIntent().getExtras().getInt("PARAM_TABLE_ID", -1);
    // Without PARAM_TABLE_ID, the whole stop is saved as a RouteItem named after the stop.
    // Otherwise, a TripItem for that timetable at this stop is saved.
    if (timeTableId == -1) {
      String stopName = CityRelease.getInstance(this).getNetwork().getString(busStopId);
      RouteItem item = new RouteItem(stopName);
      item.name = stopName;
      UiUtils.addToFavorites(BusStopAllScheduleActivity.this, item);
    } else {
      StopCoordinates res = CityRelease.getInstance(this).getResources();
      TripItem item = new TripItem(res.d(timeTableId));
      item.tableId = timeTableId;
      item.busStopId = busStopId;
      item.active = true;
      UiUtils.addToFavorites(BusStopAllScheduleActivity.this, item);
    }
  }

  public final void showOnMap() throws RouteException, IOException {
    // Does nothing until the timetable has loaded.
    if (timetable == null) {
      return;
    }
    CityRelease cityRelease = CityRelease.getInstance(this);
    // This blocks until the city data is ready, before release is used.
    cityRelease.waitUntilReady();

    TimetableStore release = cityRelease.release;
    HashMap colors = new HashMap<>();
    int busStopId = getIntent().getExtras().getInt("PARAM_BUS_STOP_ID", -1);

    int timeTableId = getIntent().getExtras().getInt("PARAM_TABLE_ID", -1);

    Itinerary itinerary = new Itinerary();
    itinerary.circular = true;
    // Each child of the timetable is a TextRule: its tag picks a timetable and its row picks a
    // direction. The first distinct tag gets route color 0, the next gets 1, and a repeated tag
    // reuses its color.
    itinerary.segments = new MapObject[timetable.children.length];
    for (int i = 0; i < itinerary.segments.length; i++) {
      TextRule rule = (TextRule) timetable.children[i];
      Direction dir = release.getTimeTable(rule.tag).directions[rule.row];
      itinerary.segments[i] = com.google.android.gms.internal.play_billing.MapHelper.p(dir, this);
      Integer cIdx = (Integer) colors.get(rule.tag);
      if (cIdx == null) {
        cIdx = UiUtils.getRouteColor(colors.size());
        colors.put(rule.tag, cIdx);
      }
      itinerary.segments[i].index = cIdx;
    }
    final Integer selectedIdx;
    // With a table id, the selection is the flat position among all segments' grid points, counted
    // in order, of the first point whose res.f value matches. For segments of 3 and 4 points, a
    // match at the second point of the second segment gives 4, and no match gives -1. With only a
    // stop id, indexOfStop decides, and with neither there is no selection.
    if (timeTableId > -1) {
      StopCoordinates res = CityRelease.getInstance(this).getResources();
      int idx = -1;
      int position = 0;
done:
      for (MapObject segment : itinerary.segments) {
        for (int[] segPoints : segment.grid) {
          for (int pointId : segPoints) {
            if (timeTableId == res.f(pointId)) {
              idx = position;
              break done;
            }
            position++;
          }
        }
      }
      selectedIdx = idx;
    } else if (busStopId > -1) {
      selectedIdx = itinerary.indexOfStop(busStopId, this);
    } else {
      selectedIdx = null;
    }
    com.google.android.gms.internal.play_billing.MapHelper.j0(this, itinerary, selectedIdx);
  }
}
