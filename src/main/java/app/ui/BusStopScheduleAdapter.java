/*
 * Binds a schedule's trips to RecyclerView rows in one of two layouts, fixed at construction by
 * groupByLine. In grouped mode each row hosts a horizontal RecyclerView whose TimetableAdapter
 * shares this adapter's view pool, notes and settings. In flat mode a row shows one departure's
 * time, its delay from the notes marker table, a countdown or weekday, and any markers. Rows and
 * counts come from the schedule through getCapacity and getItemAt. Line colours and stable ids are
 * handed out lazily from two maps that live as long as the adapter, so a key keeps its colour and
 * id across rebinds.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Hashtable;

import app.callbacks.MultiHolder;
import schedule.Marker;
import app.glue.CompositeAdapter;
import app.loader2.UiCallbackHandler;
import app.model.JourneyDetails;
import app.schedule.ConnectionItem;
import app.schedule.SimpleTimetable;
import app.schedule.Trip;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;

public final class BusStopScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final boolean groupByLine;
    public final app.adapter.TimetableAdapter schedule;
    public final LayoutInflater inflater;
    /**
     * One pool is shared by every nested row list, so time views scrolled out of one row can be
     * reused by another.
     */
    public final RecyclerView.RecycledViewPool viewPool;
    public final int departedColor;
    public final int disabledColor;
    public final int textColor;
    public final UiCallbackHandler settings;
    /**
     * Shared with each nested TimetableAdapter; in flat mode its target is read as a Hashtable of
     * delay markers.
     */
    public final CompositeAdapter notes = new CompositeAdapter(27);
    /**
     * A single listener instance is set on every inflated row view in both modes.
     */
    public final ToggleClickListener clickListener;
    /**
     * Keyed by line origin plus trip index; entries are never removed, so a line keeps its colour
     * for the adapter's lifetime.
     */
    public final HashMap<String, Integer> lineColors = new HashMap<String, Integer>();
    /**
     * Maps a row key to a number starting at 1 and grows by one for each distinct key ever
     * requested.
     */
    public final HashMap<String, Long> stableIds = new HashMap<String, Long>();


    public BusStopScheduleAdapter(Activity activity, boolean groupByLine, app.adapter.TimetableAdapter schedule, UiCallbackHandler settings) {
        this.activity = activity;
        this.groupByLine = groupByLine;
        this.schedule = schedule;
        inflater = LayoutInflater.from(activity);
        viewPool = new RecyclerView.RecycledViewPool();
        // Colours are resolved once against the activity theme rather than on every bind.
        departedColor = activity.getResources().getColor(R.color.red_timetable, activity.getTheme());
        disabledColor = activity.getResources().getColor(R.color.color_on_surface_disable, activity.getTheme());
        textColor = activity.getResources().getColor(R.color.defaultTextColor, activity.getTheme());
        this.settings = settings;
        clickListener = new ToggleClickListener(settings, groupByLine);

        // RecyclerView then relies on getItemId returning the same id for the same trip key to
        // keep row identity across data changes.
        setHasStableIds(true);
    }

    /**
     * Departed rows get the shared after-departure colour, which is not recorded in the map.
     * Otherwise the first request for a key takes the next palette slot: with three keys stored, a
     * new key gets slot 3, and the eleventh distinct key wraps back to slot 0.
     */
    public final Integer getLineColor(JourneyDetails item, boolean departure) {
        Context rr = activity;
        if (departure)
            return rr.getResources().getColor(R.color.line_panel_color_after_departure);
        String code = item.origin + item.tripIndex;
        Integer color = lineColors.get(code);
        if (color == null) {
            // colours are handed out in turn from the 10 panel colours
            color = rr.getResources().getColor(UiUtils.linePanelColors[lineColors.size() % 10]);
            lineColors.put(code, color);
        }
        return color;
    }

    @Override
    public final int getItemCount() {
        return schedule.getCapacity();
    }

    /**
     * When grouping by line, the key is line, trip index and boarding stop; otherwise it also
     * includes the alighting stop and pinned index. Grouped mode therefore gives one id to
     * departures that differ only in those. Positions without a trip or first connection return 0.
     */
    @Override
    public final long getItemId(int pos) {
        Trip trip = schedule.getItemAt(pos);
        if (trip != null) {
            JourneyDetails conn = trip.getFirstConnection();
            if (conn != null) {
                String code;
                if (groupByLine)
                    code = conn.origin + "#" + conn.tripIndex + "#" + conn.boardingStop;
                else
                    code = conn.origin + "#" + conn.tripIndex + "#" + conn.boardingStop + '#' + conn.alightingStop + "#" + conn.pinnedIndex;
                Long it = stableIds.get(code);
                if (it == null) {
                    // Ids go out in first-seen order (1, then 2, and so on), so 0 stays free for
                    // rows with no connection.
                    it = (long) (stableIds.size() + 1);
                    stableIds.put(code, it);
                }
                return it;
            }
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        View view;
        BusStopScheduleViewHolder holder;
        if (groupByLine) {
            view = inflater.inflate(R.layout.bus_stop_all_schedule_group_by_line_row, group, false);
            view.setOnClickListener(clickListener);
            // Each grouped row gets its own horizontal list of times, drawing item views from the
            // shared pool.
            RecyclerView rv = (RecyclerView) view.findViewById(R.id.timesRecyclerView);
            rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            rv.setRecycledViewPool(viewPool);
            rv.setHasFixedSize(false);
            holder = new BusStopScheduleViewHolder(view);
            // The cast requires the schedule to be a SimpleTimetable whenever groupByLine is set;
            // one nested adapter is created per holder and rebound in onBindViewHolder.
            holder.item = new TimetableAdapter(activity, (SimpleTimetable) schedule, notes, settings);
            rv.setAdapter(holder.item);
            holder.extraView = view.findViewById(R.id.busStopNamePanel);
            holder.divider = view.findViewById(R.id.linePanel);
        } else {
            view = inflater.inflate(R.layout.bus_stop_all_schedule_row, group, false);
            view.setOnClickListener(clickListener);
            holder = new BusStopScheduleViewHolder(view);

            // Field names do not follow the view ids: bind puts the formatted departure in
            // codeView, the delay in distanceView, the "in", "ago" or weekday text in timeView and
            // the countdown in lineView.
            holder.nameView = (TextView) view.findViewById(R.id.comments);
            holder.codeView = (TextView) view.findViewById(R.id.timeStart);
            holder.distanceView = (TextView) view.findViewById(R.id.realTimeStart);
            holder.timeView = (TextView) view.findViewById(R.id.departureTime);
            holder.lineView = (TextView) view.findViewById(R.id.departureTimeBold);
            // The line panel gets its own click listener; bind stores the line origin and trip
            // index on this panel as tags.
            view.findViewById(R.id.linePanel).setOnClickListener(new androidx.appcompat.app.ScreenClickListener(11, this));
        }
        holder.divider = view.findViewById(R.id.linePanel);

        // Both row layouts must contain these ids, since they are looked up in either mode.
        holder.icon = (ImageView) view.findViewById(R.id.vehicleIcon);
        holder.titleView = (TextView) view.findViewById(R.id.line);
        holder.subtitleView = (TextView) view.findViewById(R.id.directionName);
        holder.detailView = (TextView) view.findViewById(R.id.busStopNameStart);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder v, int pos) {
        BusStopScheduleViewHolder holder = (BusStopScheduleViewHolder) v;

        Trip trip = schedule.getItemAt(pos);

        JourneyDetails conn = trip.getFirstConnection();
        // Each bind overwrites the tag, so a recycled view carries the connection of the trip it
        // currently shows.
        holder.itemView.setTag(conn);

        Context rr = activity;
        if (groupByLine) {
            // Grouped rows never use the after-departure colour; the line panel and the walk panel
            // both take the line's colour, the latter as its second colour.
            Integer lineColor = getLineColor(conn, false);
            holder.divider.setBackgroundDrawable(UiUtils.createRoundedBackground(true, false, lineColor, null, rr.getResources().getDimension(R.dimen.line_panel_corner_radius)));
            int background = rr.getResources().getColor(R.color.walk_panel_color);
            holder.extraView.setBackgroundDrawable(UiUtils.createRoundedBackground(false, true, background, lineColor, rr.getResources().getDimension(R.dimen.line_panel_corner_radius)));

            // The row position is passed to the nested adapter as its day offset, and then that
            // adapter rebinds all its times.
            holder.item.dayOffset = pos;
            holder.item.notifyDataSetChanged();
        } else {
            boolean departed = false;
            // A trip with no connections ends the bind here, before the icon and texts at the end
            // of this method are set.
            ConnectionItem item = trip.connections.isEmpty() ? null : (ConnectionItem) trip.connections.get(0);
            if (item == null)
                return;
            JourneyDetails journey = item.connection;

            // The formatted, optionally underlined time is cached on the item, so later binds of
            // the same item skip formatting.
            if (item.label == null) {
                String txt = MultiHolder.formatMinutesOfDay(journey.departure);
                SpannableString ptb;
                if (journey.underlined) {
                    ptb = new SpannableString(txt);
                    ptb.setSpan(new UnderlineSpan(), 0, ptb.length(), 0);
                } else
                    ptb = new SpannableString(txt);
                item.label = ptb;
            }

            holder.codeView.setText(item.label);
            // Byte.MIN_VALUE stands for an unknown delay and is kept when there is no marker table
            // or no marker for this trip.
            byte minutes = Byte.MIN_VALUE;
            Hashtable<String, Marker> map = (Hashtable<String, Marker>) notes.target;
            if (map != null) {
                // For example, origin "12", trip index 3 and pinned index 0 give the key "12_3_0".
                String key = journey.origin + "_" + journey.tripIndex + '_' + journey.pinnedIndex;
                Marker marker = map.get(key);
                if (marker != null)
                    minutes = marker.delay;
            }
            holder.distanceView.setText(UiUtils.formatDelay(minutes));
            if (MultiHolder.getInstance().isUnset()) {
                // Example: departure at minute 500 of the week, now 490 and a 3 minute delay give
                // 13 minutes to go. A departure at 480 with no delay gives -10, and the "ago" text
                // is built from 10.
                int departureIn = journey.departure - MultiHolder.getInstance().currentMinuteOfWeek();
                boolean hasDelay = false;

                // -128 marks a missing delay
                if (minutes != 0 && minutes != -128) {
                    // A zero delay is treated like no delay, so the countdown keeps the normal
                    // text colour.
                    hasDelay = true;
                    departureIn += minutes;
                }
                if (departureIn < 0) {
                    departed = true;
                    // Departed rows clear the countdown and delay texts and grey out the time
                    // text.
                    holder.timeView.setText(rr.getString(R.string.departureAgo, MultiHolder.formatDuration(departureIn * -1)));
                    holder.lineView.setText("");
                    holder.distanceView.setText("");
                    holder.timeView.setTextColor(disabledColor);
                } else {
                    holder.timeView.setText(R.string.departureIn);
                    holder.lineView.setText(MultiHolder.formatDuration(departureIn));
                    // Delayed countdowns are drawn in the departed colour, on-time ones in the
                    // normal text colour.
                    if (hasDelay)
                        holder.lineView.setTextColor(departedColor);
                    else
                        holder.lineView.setTextColor(textColor);
                    holder.timeView.setTextColor(disabledColor);
                }
            } else {
                holder.lineView.setText("");

                // The departure counts minutes from the start of the week, so 3000 gives day 2,
                // since 3000 / 1440 is 2.
                int day = journey.departure / 1440 % 7;

                holder.timeView.setText(MultiHolder.weekDayName(rr, day));
            }

            // In flat mode a departed row switches its line panel to the after-departure colour.
            Integer lineColor = getLineColor(conn, departed);
            Drawable back = UiUtils.createRoundedBackground(true, true, lineColor, null, rr.getResources().getDimension(R.dimen.line_panel_corner_radius));
            holder.divider.setBackgroundDrawable(back);

            // The markers text is shown only when it is non-empty; otherwise the view is hidden so
            // it takes no space.
            if (conn.markers != null && conn.markers.length() != 0) {
                holder.nameView.setText(conn.markers);
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
            holder.divider.setTag(R.id.lineName, conn.origin);
            holder.divider.setTag(R.id.direction, conn.tripIndex);
        }

        // These are filled in both modes from the trip's first connection.
        holder.icon.setImageResource(UiUtils.getTransportIconRes(conn.routeId));
        holder.titleView.setText(conn.origin);
        holder.subtitleView.setText(conn.routeName);
        holder.detailView.setText(conn.getBoardingLabel());
    }
}
