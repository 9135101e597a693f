/*
 * Builds the RemoteViews for a widget listing upcoming departures of one line and direction from
 * one stop. buildRemoteViews gets a LineJourney from loadSchedule, which reuses the cached journey
 * while its day of week matches the date and otherwise builds one from a TextRule and the stop
 * source. Both paths seek to the date's minute of week and set the refresh time. Forty departures
 * are then flattened into one '#@#'-separated string sent to ListWidgetService as PARAM_DATA with
 * widget type 3.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import app.callbacks.MultiHolder;
import app.loader.TimetableStore;
import app.model.JourneyDetails;
import app.model.LineJourney;
import app.util.ErrorWithDetails;
import app.util.RouteException;
import compose.support.AbstractAdRequestBuilder;
import rules.tree.TextRule;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.widget.ListWidgetService;

public final class LineScheduleRenderer extends AbstractAdRequestBuilder {
  public TimetableStore stopSource;
  /**
   * Last journey built by loadSchedule; buildRemoteViews steps it forward in place, and
   * loadSchedule seeks it back on the next call.
   */
  public LineJourney cachedSchedule;
  public String lineName;
  public String directionName;
  public String busStopName;
  public int cityId;
  public int directionId;
  public String packageName;

  /**
   * Synchronized, so two updates cannot interleave their seeks and steps on the shared
   * cachedSchedule.
   */
  @Override
  public final synchronized RemoteViews buildRemoteViews(WidgetParams params, Date date, Context context) throws ErrorWithDetails, RouteException, IOException {
    RemoteViews views = new RemoteViews(this.packageName, R.layout.widget_layout_line_schedule_list);
    LineJourney journey = this.loadSchedule(date);
    views.setTextViewText(R.id.lineName, this.lineName);
    views.setTextViewText(R.id.directionName, this.directionName);
    views.setTextViewText(R.id.busStopName, this.busStopName);

    StringBuilder flat = new StringBuilder();
    // Each pass reads the journey's current first connection and steps forward, so exactly 40
    // departures are consumed and the cached journey ends 40 steps ahead.
    for (int i = 0; i < 40; ++i) {
      JourneyDetails conn = (JourneyDetails) journey.getConnections().get(0);
      if (flat.length() > 0) {
        flat.append("#@#");
      }
      // Each departure becomes one '#@#' field, and widget type 3 shows one field per row, giving
      // 40 rows.
      appendDepartureHtml(conn, flat, true);
      journey.stepForward();
    }

    Intent intent = new Intent(context, ListWidgetService.class);
    intent.putExtra("appWidgetId", params.appWidgetId);
    intent.putExtra("PARAM_WIDGET_TYPE", 3);
    intent.putExtra("PARAM_DATA", flat.toString());
    // Using the intent's own URI as its data makes intents for different widget ids compare as
    // distinct, so each widget gets its own list adapter.
    intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
    views.setRemoteAdapter(R.id.list, intent);
    views.setPendingIntentTemplate(R.id.list, createFixWidgetsIntent(context, params.appWidgetId));
    // List item clicks and the refresh button both use the same fix-widgets pending intent for
    // this widget id.
    views.setOnClickPendingIntent(R.id.refresh, createFixWidgetsIntent(context, params.appWidgetId));
    return views;
  }

  /**
   * Returns a journey positioned at the date's minute of week. Example: a journey cached from a
   * Monday is reused and re-seeked for any Monday date, but a Tuesday date builds a new journey
   * and replaces the cache.
   */
  public final LineJourney loadSchedule(Date date) throws ErrorWithDetails, RouteException, IOException {
    if (this.cachedSchedule != null) {
      int dayOfWeek = this.cachedSchedule.getDayOfWeek();
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      if (dayOfWeek == MultiHolder.dayOfWeekIndex(calendar)) {
        this.cachedSchedule.seekTo(MultiHolder.minuteOfWeek(date), true);
        this.setRefreshTime(date);
        return this.cachedSchedule;
      }
    }
    TextRule text = new TextRule(this.lineName, this.cityId, -1, this.directionId, -1, this.directionId, -1, (short) 400);
    text.label = this.lineName;
    text.valid = true;
    LineJourney journey = new LineJourney(text, this.stopSource);
    // The new journey replaces the cache before seeking, so a later call on the same day of week
    // takes the reuse branch.
    this.cachedSchedule = journey;
    this.cachedSchedule.seekTo(MultiHolder.minuteOfWeek(date), true);
    this.setRefreshTime(date);
    return this.cachedSchedule;
  }
}
