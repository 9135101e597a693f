/*
 * Builds list widget RemoteViews for route queries in three formats. The no-argument constructor
 * selects viewMode 1, whose branch takes up to 20 optimal rides from loadOptimalRides and renders
 * them as connection rows (widget type 1). The OrGroup constructor selects viewMode 0, which uses
 * loadRoute and renders either the next 20 departures or one row per route with up to ten times
 * (both widget type 2). Every path flattens rows into a '#@#'-separated string of four fields per
 * row, and cachedRides keeps the built route across updates.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.RemoteViews;

import app.callbacks.MultiHolder;
import app.loader.TimetableStore;
import app.loader2.LoaderDialogHolder;
import app.model.CompositeRoute;
import app.model.Connection;
import app.model.JourneyDetails;
import app.model.LineJourney;
import app.model.RouteNode;
import app.model.RouteSearch;
import app.model.SearchMode;
import prefs.AppPreferences;
import app.route.HitTestHelper;
import app.schedule.ConnectionBuffer;
import app.schedule.RouteSegment;
import model.Direction;
import app.util.DataException;
import app.util.ErrorWithDetails;
import compose.support.AbstractAdRequestBuilder;
import rules.tree.OrGroup;
import rules.tree.RuleNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.widget.ListWidgetService;

public final class ListWidgetRenderer extends AbstractAdRequestBuilder {

  /**
   * Timetable data used to build routes; buildSimilarRidesViews also reads its config to name
   * markers.
   */
  public TimetableStore routeSource;
  /**
   * Query rendered by this widget; the viewMode 0 paths cast it to OrGroup and show its label as
   * the title.
   */
  public RuleNode query;
  public String packageName;

  /**
   * Route built from query and kept between updates; loadRoute rebuilds it when the day of week
   * changes, loadOptimalRides only when it is null.
   */
  public RouteNode cachedRides;
  /**
   * 1 from the no-argument constructor, 0 from the OrGroup constructor; picks the branch below.
   */
  public final int viewMode;

  /**
   * Synchronized so concurrent updates cannot interleave on cachedRides, whose position seekTo and
   * stepForward change. The default label handles viewMode 1 and any value other than 0.
   */
  @Override
  public final synchronized RemoteViews buildRemoteViews(WidgetParams widgetParams, Date date, Context context) throws ErrorWithDetails, DataException, IOException {
    RemoteViews views;
    switch (this.viewMode) {
      default:
        views = new RemoteViews(this.packageName, R.layout.widget_layout_list);
        ArrayList<RouteSegment> optimalRides = loadOptimalRides(context, date);
        views.setTextViewText(R.id.name, this.query.label);

        // Each segment adds four fields in the order a type 1 row reads them: departure time,
        // change point or direction, ride duration, and the origins of its journeys.
        StringBuilder flat = new StringBuilder();
        for (RouteSegment segment : optimalRides) {
          if (flat.length() > 0) {
            flat.append("#@#");
          }

          JourneyDetails firstConn = segment.firstConnection;
          JourneyDetails lastConn = segment.lastConnection;
          appendDepartureHtml(firstConn, flat, false);
          flat.append("#@#");

          // A segment with more than one journey shows where the change happens: the first
          // JourneyDetails other than firstConn, or lastConn if the loop finds none.
          if (firstConn != lastConn) {
            JourneyDetails targetConn = lastConn;
            for (Connection conn : (List<Connection>) segment.connections) {
              if (conn instanceof JourneyDetails && firstConn != conn) {
                targetConn = ((JourneyDetails) conn);
                break;
              }
            }

            // The change point is the target journey's departure as minute of day followed by its
            // boarding stop name.
            flat.append(MultiHolder.formatMinutesOfDay(targetConn.departure)).append(" ").append(targetConn.boardingStopName);
          } else {
            // A direct ride shows its routeName after a fixed prefix instead of a change point.
            flat.append("kier. ").append(firstConn.routeName);
          }

          // Duration is the last journey's arrival minus the first one's departure; for example
          // 615 and 590 pass 25 to formatDuration.
          flat.append("#@#").append("czas jazdy ").append(MultiHolder.formatDuration(lastConn.arrival - firstConn.departure));
          flat.append("#@#");

          List<Connection> connections = segment.connections;
          StringBuilder tmp = new StringBuilder(100);

          // Only JourneyDetails entries contribute, so the fourth field lists their origins joined
          // by ', ' and is empty when there are none.
          for (Connection conn : connections) {
            if (!(conn instanceof JourneyDetails)) continue;

            if (tmp.length() > 0) {
              tmp.append(", ");
            }

            tmp.append(((JourneyDetails) conn).origin);
          }

          flat.append(tmp.toString());
        }

        Intent intent = new Intent(context, ListWidgetService.class);
        intent.putExtra("appWidgetId", widgetParams.appWidgetId);
        // Type 1 tells RouteListViewsFactory to read four fields per row into the connection row
        // layout.
        intent.putExtra("PARAM_WIDGET_TYPE", 1);
        intent.putExtra("PARAM_DATA", flat.toString());
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        views.setRemoteAdapter(R.id.list, intent);
        views.setPendingIntentTemplate(R.id.list, AbstractAdRequestBuilder.createFixWidgetsIntent(context, widgetParams.appWidgetId));
        views.setOnClickPendingIntent(R.id.refresh, AbstractAdRequestBuilder.createFixWidgetsIntent(context, widgetParams.appWidgetId));
        return views;

      case 0:
        // viewMode 0 chooses between one row per route (similar mode) and a flat list of the next
        // departures.
        if (widgetParams.useSimilarMode) {
          return buildSimilarRidesViews(widgetParams, date, context);
        } else {
          return buildRidesListViews(widgetParams, date, context);
        }
    }
  }

  /**
   * Each of the 20 rows is origin, routeName, departure HTML and markers; a null markers value
   * leaves the fourth field empty, which hides the row's legend.
   */
  public RemoteViews buildRidesListViews(WidgetParams widgetParams, Date date, Context context) throws ErrorWithDetails, DataException, IOException {
    RemoteViews views = new RemoteViews(this.packageName, R.layout.widget_layout_list);
    CompositeRoute compositeRoute = this.loadRoute(context, date);

    views.setTextViewText(R.id.name, ((OrGroup) this.query).label);

    StringBuilder flat = new StringBuilder();
    // The loop always runs 20 times and advances cachedRides in place; the next loadRoute call
    // seeks it back to the requested minute.
    for (int index = 0; index < 20; ++index) {
      JourneyDetails nextConn = (JourneyDetails) compositeRoute.getConnections().get(0);

      if (flat.length() > 0) {
        flat.append("#@#");
      }

      flat.append(nextConn.origin).append("#@#");
      flat.append(nextConn.routeName).append("#@#");
      AbstractAdRequestBuilder.appendDepartureHtml(nextConn, flat, false);
      flat.append("#@#");

      String markers = nextConn.markers;
      if (markers != null) {
        flat.append(markers);
      }

      compositeRoute.stepForward();
    }

    Intent intent = new Intent(context, ListWidgetService.class);
    intent.putExtra("appWidgetId", widgetParams.appWidgetId);
    intent.putExtra("PARAM_WIDGET_TYPE", 2);
    intent.putExtra("PARAM_DATA", flat.toString());
    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
    views.setRemoteAdapter(R.id.list, intent);
    views.setPendingIntentTemplate(R.id.list, AbstractAdRequestBuilder.createFixWidgetsIntent(context, widgetParams.appWidgetId));
    views.setOnClickPendingIntent(R.id.refresh, AbstractAdRequestBuilder.createFixWidgetsIntent(context, widgetParams.appWidgetId));
    return views;
  }

  /**
   * Returns cachedRides seeked to the date's minute of week, rebuilding it first when it is
   * missing or was built for another day of week.
   */
  public CompositeRoute loadRoute(Context context, Date date) throws ErrorWithDetails, DataException, IOException {
    CompositeRoute compositeRoute = (CompositeRoute) this.cachedRides;
    boolean upToDate = false;
    if (compositeRoute != null) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      upToDate = compositeRoute.getDayOfWeek() == MultiHolder.dayOfWeekIndex(calendar);
    }
    if (!upToDate) {
      SharedPreferences prefs = AppPreferences.getPreferences(context);
      MultiHolder holder = new MultiHolder(prefs, null);
      // Both settings default to 60 when not stored; the walk value is narrowed to short for
      // buildRoute.
      int walkSpeed = holder.getIntValueOrDefault(60, "CFG_WALK_METERS_FOR_ONE_MINUTE");
      int maxWait = holder.getIntValueOrDefault(60, "CFG_MAX_CHANGE_TIME");
      compositeRoute = (CompositeRoute) HitTestHelper.buildRoute((OrGroup) this.query, (short) walkSpeed, maxWait, false, true, this.routeSource);
      // The result is cached before the null check, so a null result is stored and the next call
      // finds no route and rebuilds again.
      this.cachedRides = compositeRoute;
      if (compositeRoute == null) {
        throw new DataException(context.getString(R.string.noRidesToDisplay));
      }
    }

    compositeRoute = (CompositeRoute) this.cachedRides;
    int time = MultiHolder.minuteOfWeek(date);
    compositeRoute.seekTo(time, true);

    RouteNode[] routes = compositeRoute.routes;
    // The refresh time is set only when the route has at least one sub-route.
    if (routes.length > 0) {
      this.setRefreshTime(date);
    }

    return (CompositeRoute) this.cachedRides;
  }

  /**
   * Unlike loadRoute, builds cachedRides only when it is null and never compares the day of week.
   * The search starts at MultiHolder's current minute of week; date only feeds setRefreshTime.
   */
  public ArrayList loadOptimalRides(Context context, Date date) throws ErrorWithDetails, DataException, IOException {
    if (this.cachedRides == null) {
      SharedPreferences prefs = AppPreferences.getPreferences(context);
      MultiHolder holder = new MultiHolder(prefs, null);
      int i = holder.getIntValueOrDefault(60, "CFG_WALK_METERS_FOR_ONE_MINUTE");
      int j = holder.getIntValueOrDefault(60, "CFG_MAX_CHANGE_TIME");
      this.cachedRides = HitTestHelper.buildRoute(this.query, (short) i, j, false, true, this.routeSource);
      if (this.cachedRides == null) {
        Resources r = context.getResources();
        throw new DataException(r.getString(R.string.noRidesToDisplay));
      }
    }

    this.setRefreshTime(date);
    // The width limit is the leg style's maxWidth, or 400 when the leg has no style.
    int size = this.cachedRides.getLeg().style == null ? (short) 400 : this.cachedRides.getLeg().style.maxWidth;
    RouteNode cached = this.cachedRides;
    // A single non-composite route is wrapped in a one-element array so RouteSearch always
    // receives an array.
    RouteNode[] nodes = cached instanceof CompositeRoute ? ((CompositeRoute) cached).routes : new RouteNode[]{cached};
    MultiHolder instance = MultiHolder.getInstance();
    int currentTime = instance.currentMinuteOfWeek();
    SharedPreferences prefs = AppPreferences.getPreferences(context);
    boolean startTime = prefs.getBoolean("CFG_SORT_BY_START_TIME", true);
    // The stored string must be a SearchMode constant name, or Enum.valueOf throws
    // IllegalArgumentException.
    String flag = prefs.getString("CFG_HIDE_NOT_OPTIMAL_RIDES_FLAG", "showSimilarToOptimalRides");
    SearchMode searchMode = SearchMode.valueOf(flag);
    RouteSearch rideSearch = new RouteSearch(nodes, currentTime, (short) size, true, searchMode);
    ConnectionBuffer buffer = new ConnectionBuffer(rideSearch, currentTime, startTime, true, null);

    ArrayList result = new ArrayList<>();
    // At most 20 buffer entries are read; null entries and rides starting 1440 or more minutes
    // after now are dropped. Example: now 600 and departure 2000 give 1400, kept; departure 2100
    // gives 1500, dropped.
    for (int index = 0; index < 20; index++) {
      RouteSegment segment = buffer.getEntry(index);
      if (segment != null && segment.firstConnection.departure - currentTime < 1440) {
        result.add(segment);
      }
    }
    return result;
  }

  /**
   * Builds one row per sub-route departing before the cutoff: origin, routeName, up to ten
   * space-separated departure times, and a legend of marker names, all for the type 2 layout.
   */
  public RemoteViews buildSimilarRidesViews(WidgetParams widgetParams, Date date, Context context) throws ErrorWithDetails, DataException, IOException {
    RemoteViews views = new RemoteViews(this.packageName, R.layout.widget_layout_list);
    CompositeRoute compositeRoute = this.loadRoute(context, date);

    // The cutoff lies one day ahead in minutes of week; a date at minute 600 gives 2040.
    int cutoff = MultiHolder.minuteOfWeek(date) + 1440;
    views.setTextViewText(R.id.name, ((OrGroup) this.query).label);

    ArrayList<SortableEntry> entries = new ArrayList<>();
    RouteNode[] routes = compositeRoute.routes;

    for (RouteNode node : routes) {
      LineJourney journey = (LineJourney) node;

      SortableEntry entry;
      // Routes whose next departure is at or past the cutoff produce no entry.
      if (journey.getDeparture() >= cutoff) {
        entry = null;
      } else {
        JourneyDetails firstConn = (JourneyDetails) journey.getConnections().get(0);
        StringBuilder description = new StringBuilder();
        TreeMap<String, String> lineNames = new TreeMap<>();

        entry = new SortableEntry();
        // sortKey captures the departure before the loop below steps the journey forward.
        entry.sortKey = journey.getDeparture();

        description.append(firstConn.origin).append("#@#");
        description.append(firstConn.routeName).append("#@#");

        // Stops after ten departures or at the first one at or beyond the cutoff, whichever comes
        // first.
        for (int rides = 0; rides < 10 && journey.getDeparture() < cutoff; ++rides) {
          JourneyDetails nextConn = (JourneyDetails) journey.getConnections().get(0);

          if (rides > 0) {
            description.append(" ");
          }

          AbstractAdRequestBuilder.appendDepartureHtml(nextConn, description, true);

          Direction direction = journey.route;
          byte[][] matrix = direction.markers;
          if (matrix != null) {
            // The marker set index is taken from the journey's current connection and the query's
            // start stop; a negative value means no markers.
            byte value = matrix[journey.connIndex][journey.query.startIndex];

            if (value >= 0) {
              int[] ids = direction.line.markerSets[value];
              if (ids != null) {
                LoaderDialogHolder config = this.routeSource.config;
                for (int id : ids) {
                  String mnemonic = config.lookupName(id);

                  // Names equal to '_' are left out; the TreeMap removes names repeated across
                  // departures and keeps the legend sorted by name.
                  if (!"_".equals(mnemonic)) {
                    lineNames.put(mnemonic, ((String) config.getStringName(id)));
                  }
                }
              }
            }
          }

          journey.stepForward();
        }

        // The legend field is written even when empty, keeping four fields per row; an empty
        // legend hides the legend view in the row.
        description.append("#@#");
        if (!lineNames.isEmpty()) {
          for (Map.Entry<String, String> entryMap : lineNames.entrySet()) {
            description.append(entryMap.getKey())
                .append(" - ")
                .append(entryMap.getValue())
                .append("; ");
          }
        }

        entry.text = description.toString();
      }

      if (entry != null) {
        entries.add(entry);
      }
    }

    // Entries are ordered with ListComparator(9) before being joined, so rows need not follow the
    // routes array order.
    Collections.sort(entries, new androidx.viewpager2.widget.ListComparator(9));

    StringBuilder flat = new StringBuilder();
    for (SortableEntry entry : entries) {
      if (flat.length() > 0) {
        flat.append("#@#");
      }
      flat.append(entry.text);
    }

    Intent intent = new Intent(context, ListWidgetService.class);
    intent.putExtra("appWidgetId", widgetParams.appWidgetId);
    intent.putExtra("PARAM_WIDGET_TYPE", 2);
    intent.putExtra("PARAM_DATA", flat.toString());
    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
    views.setRemoteAdapter(R.id.list, intent);
    views.setPendingIntentTemplate(R.id.list, AbstractAdRequestBuilder.createFixWidgetsIntent(context, widgetParams.appWidgetId));
    views.setOnClickPendingIntent(R.id.refresh, AbstractAdRequestBuilder.createFixWidgetsIntent(context, widgetParams.appWidgetId));
    return views;
  }

  /**
   * Leaves query, routeSource and packageName unset; they are public and must be assigned before
   * buildRemoteViews reads them.
   */
  public ListWidgetRenderer() {
    this.viewMode = 1;
  }

  /**
   * Used for the viewMode 0 paths, which require query to be an OrGroup.
   */
  public ListWidgetRenderer(OrGroup orGroup, TimetableStore routeSource, String packageName) {
    this.viewMode = 0;
    this.routeSource = routeSource;
    this.packageName = packageName;
    this.query = orGroup;
  }
}
