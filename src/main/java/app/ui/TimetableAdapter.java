/*
 * Binds up to 100 timetable rows, each fetched from SimpleTimetable by day offset and position,
 * showing departure time, delay, time left and marker names. Rows with no connection, or whose
 * lookup throws, are bound invisible and get id 0. Stable ids are built from the connection's
 * identifying fields and cached, delays come from the Marker table held by the CompositeAdapter,
 * and taps go to one shared ScreenClickListener while each row's tag holds its connection.
 */
package app.ui;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Hashtable;

import app.callbacks.MultiHolder;
import app.glue.CompositeAdapter;
import app.loader2.UiCallbackHandler;
import app.schedule.ConnectionItem;
import app.schedule.SimpleTimetable;
import schedule.Marker;
import app.util.AppLog;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;

/**
 * Adapter binding timetable departures to list rows.
 */
public final class TimetableAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
  /**
   * Maps a connection key string to its row id; ids are handed out from 1 upward in first-seen
   * order and are not removed here.
   */
  public final HashMap idCache = new HashMap();

  /**
   * Day offset passed to getConnection; changing it changes which connection every position maps
   * to.
   */
  public int dayOffset;
  public final LayoutInflater inflater;
  public final CompositeAdapter delayState;
  public final int redColor, disabledColor, textColor;
  public final SimpleTimetable schedule;
  public final androidx.appcompat.app.ScreenClickListener clickListener;

  public TimetableAdapter(Activity activity, SimpleTimetable schedule, CompositeAdapter delayState,
      UiCallbackHandler callbackHandler) {

    this.schedule = schedule;
    dayOffset = 0;
    this.delayState = delayState;
    this.inflater = LayoutInflater.from(activity);

    redColor = activity.getResources().getColor(R.color.red_timetable, activity.getTheme());
    disabledColor = activity.getResources().getColor(R.color.color_on_surface_disable, activity.getTheme());
    textColor = activity.getResources().getColor(R.color.defaultTextColor, activity.getTheme());

    clickListener = new androidx.appcompat.app.ScreenClickListener(12, callbackHandler);

    this.setHasStableIds(true);
  }

  @Override public int getItemCount() {
    // The count is fixed; positions with no connection are bound as invisible rows.
    return 100;
  }

  @Override public long getItemId(int position) {
    ConnectionItem connectionItem;

    try {
      connectionItem = schedule.getConnection(dayOffset, position);
    } catch (Throwable tb) {
      AppLog.getInstance().logThrowable(tb);
      connectionItem = null;
    }

    if (connectionItem == null) {
      return 0L;
    }

    var details = connectionItem.connection;

    // The key joins origin, tripIndex, boardingStop, alightingStop and pinnedIndex with "#"; the
    // first new key gets id 1, the next 2, so 0 stays free for empty rows.
    String id = details.origin + "#" + details.tripIndex + "#" +
        details.boardingStop + "#" + details.alightingStop + "#" + details.pinnedIndex;

    Long itemId = (Long) idCache.get(id);

    if (itemId == null) {
      itemId = idCache.size() + 1L;
      idCache.put(id, itemId);
    }

    return itemId;
  }

  @Override public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
    var mh = (ScheduleViewHolder) holder;

    ConnectionItem connectionItem;

    try {
      connectionItem = schedule.getConnection(dayOffset, position);
    } catch (Throwable tb) {
      AppLog.getInstance().logThrowable(tb);
      connectionItem = null;
    }

    var view = mh.itemView;

    if (connectionItem == null) {
      view.setTag(null);
      view.setVisibility(View.INVISIBLE);
      return;
    }

    var details = connectionItem.connection;
    view.setVisibility(View.VISIBLE);
    view.setTag(details);

    SpannableString label;

    var work = mh.labelView;
    // The formatted label is cached on the item, so its text and underline are fixed the first
    // time the item is bound.
    if (connectionItem.label == null) {
      if (details.underlined) {
        label = new SpannableString(MultiHolder.formatMinutesOfDay(details.departure));
        label.setSpan(new UnderlineSpan(), 0, label.length(), 0);
      } else {
        label = new SpannableString(MultiHolder.formatMinutesOfDay(details.departure));
      }
      connectionItem.label = label;
    }
    work.setText(connectionItem.label);

    // delay
    byte delay;
    Marker markerData;
    var storage = (Hashtable) delayState.target;

    // A delay applies only when the table holds a Marker under origin_tripIndex_pinnedIndex whose
    // stopSeq is below the boarding stop; -128 marks that no delay is known.
    if (storage != null && (markerData = (Marker) storage.get(
            details.origin + "_" + details.tripIndex + "_" + details.pinnedIndex)) != null &&
        markerData.stopSeq < details.boardingStop) {
      delay = markerData.delay;
    } else {
      delay = -128;
    }
    mh.valueView.setText(UiUtils.formatDelay(delay));
    boolean useRealTime = false;

    // time
    int minutesDiff = details.departure - MultiHolder.getInstance().currentMinuteOfWeek();

    // A known non-zero delay shifts the minutes left and marks the row as real-time.
    if (delay != 0 && delay != -128) {
      useRealTime = true;
      minutesDiff = minutesDiff + delay;
    }

    int absDiff = minutesDiff;
    boolean isNegative = false;

    if (minutesDiff < 0) {
      absDiff = minutesDiff * -1;
      isNegative = true;
    }

    String line;
    String str;
    boolean isLargeTimeDiff;

    // Below 60 minutes the count is shown in min; otherwise whole hours below 1440 or whole days,
    // prefixed "> ". For example -75 gives "> -1" h, and 2000 gives "> 1" d.
    if (absDiff < 60) {
      line = Integer.toString(absDiff);
      str = "min";
      isLargeTimeDiff = false;
    } else {
      if (absDiff < 1440) {
        line = Integer.toString(absDiff / 60);
        str = "h";
      } else {
        line = Integer.toString(absDiff / 1440);
        str = "d";
      }

      isLargeTimeDiff = true;
    }

    if (isNegative) {
      line = "-" + line;
    }

    if (isLargeTimeDiff) {
      line = "> " + line;
    }

    mh.lineView.setText(line);
    mh.nameView.setText(str);

    mh.timeView.setText(details.markerNames);

    // Past departures are greyed entirely; real-time ones show the time left in red; others use
    // the normal colour for the number and grey for its unit.
    if (minutesDiff < 0) {
      mh.labelView.setTextColor(disabledColor);

      mh.lineView.setTextColor(disabledColor);
      mh.nameView.setTextColor(disabledColor);
    } else {
      if (useRealTime) {
        mh.lineView.setTextColor(redColor);
        mh.nameView.setTextColor(redColor);
      } else {
        mh.lineView.setTextColor(textColor);
        mh.nameView.setTextColor(disabledColor);
      }

      mh.labelView.setTextColor(textColor);
    }
  }

  @Override public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.bus_stop_all_schedule_group_by_line_time, parent, false);
    // One listener serves every row; the child views are looked up once here and kept in the
    // holder.
    itemView.setOnClickListener(clickListener);

    var holder = new ScheduleViewHolder(itemView);
    holder.labelView = (TextView) itemView.findViewById(R.id.timeStart);
    holder.valueView = (TextView) itemView.findViewById(R.id.realTimeStart);
    holder.lineView = (TextView) itemView.findViewById(R.id.departureTime);
    holder.nameView = (TextView) itemView.findViewById(R.id.departureTimeUnit);
    holder.timeView = (TextView) itemView.findViewById(R.id.symbols);

    return holder;
  }
}
