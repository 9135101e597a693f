/*
 * Turns a list of journey legs into RecyclerView rows that follow the journey against the current
 * time. The constructor flattens the legs into a full list of walk rows, line headers and stop
 * rows. From that it derives a compact list that keeps headers, walks, boarding and alighting
 * stops, and folds middle stops into one summary row. setMode picks which list is shown and hands
 * it to the CompositeAdapter for progress updates. updateForTime places the current time between
 * two timed rows and passes a percentage segment to that helper. onBindViewHolder renders
 * countdowns and durations from minute values shifted by per-stop delay flags.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.StopCoordinates;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.MultiHolder;
import app.common.IntRange;
import app.glue.CompositeAdapter;
import app.loader.TimetableStore;
import app.model.Connection;
import app.model.ConnectionResult;
import app.model.JourneyDetails;
import model.Direction;
import app.transit.TransitHelper;
import app.util.RouteException;
import app.util.UiUtils;
import app.util.UtilFunctions;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.ConnectionNavigatorActivity;
import pl.solroren.mobilempk.ui.view.CompassArrowView;
import pl.solroren.mobilempk.ui.view.LineProgressView;

public final class ConnectionNavigatorAdapter
        extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final CompositeAdapter timetableHelper;
    /**
     * Mode 1 shows the compact list with distances, compass and progress lines hidden. Modes 2 and
     * 3 show the full list. The initial 0 keeps the compact list but leaves those views visible.
     */
    public int mode;
    /**
     * Only read in mode 2, where start and end are cast to Integer and passed to
     * updateProgressNear.
     */
    public IntRange range;
    /**
     * Only read in mode 3, where it is cast to Map for updateProgressFromMarkers; it starts as an
     * empty HashMap.
     */
    public Object extras;
    public final int delayColor;
    public final int disabledColor;
    public final int warningColor;
    /**
     * The list the RecyclerView reads. In the shown code it always points at either allItems or
     * visibleItemsFull.
     */
    public ArrayList<ItemLayoutBase> items;
    /**
     * Every row built by the constructor, in journey order: walk rows, then for each ride a header
     * followed by its stop rows.
     */
    public final ArrayList allItems;
    /**
     * The compact list, despite its name. It is used for mode 1 and as the starting list.
     */
    public final ArrayList visibleItemsFull;
    /**
     * Read in onCreateViewHolder, so it only reaches rows created after it is set. Line and stop
     * rows get it; walk rows never do.
     */
    public com.google.android.material.textfield.ViewClickListener clickListener;

    public ConnectionNavigatorAdapter(
            List<Connection> connections,
            StopCoordinates colorScheme,
            TimetableStore loader,
            ConnectionNavigatorActivity activity)
            throws RouteException, IOException {
        this.range = new IntRange(0, 0);
        this.extras = new HashMap();
        this.inflater = LayoutInflater.from(activity);
        CompositeAdapter ta = new CompositeAdapter(colorScheme, loader, activity);
        this.timetableHelper = ta;
        ArrayList list = new ArrayList();

        // Holds the last stop row of the previous ride, so that a following walk can start at that
        // stop's minute.
        ScheduleInfo stopInfo = null;
        // Holds the walk row still waiting for its end, so that the next ride's boarding stop can
        // close it.
        ItemState walk = null;
        for (int position = 0; position < connections.size(); position++) {
            Connection part = connections.get(position);
            if (part instanceof JourneyDetails) {
                JourneyDetails run = (JourneyDetails) part;
                TripTimeSlot routeItem = new TripTimeSlot();
                routeItem.times = new ArrayList();
                routeItem.stop = run;
                list.add(routeItem);
                loader.getTimeTable(run.origin);
                // times[pinnedIndex][k] is the run's offset at stop k. Below it is added to
                // startOffsets[pinnedIndex] to give the minute later compared with minuteOfWeek.
                Direction tt = loader.loadTimeTable(run.tripIndex, run.origin).directions[run.tripIndex];
                for (int k = run.boardingStop; k <= run.alightingStop; k++) {
                    // -1 marks a stop the run does not serve
                    if (tt.times[run.pinnedIndex][k] == -1) continue;
                    // One row per served stop between boarding and alighting. The boarding row is
                    // highlighted and the alighting row is selected. startMinute holds the stop's
                    // position, used to index the colorScheme arrays, and endMinute holds the
                    // index k.
                    stopInfo = new ScheduleInfo();
                    stopInfo.route = routeItem;
                    stopInfo.highlighted = k == run.boardingStop;
                    stopInfo.selected = k == run.alightingStop;
                    stopInfo.status = tt.stops[k];
                    stopInfo.startMinute = stopInfo.status.position;
                    stopInfo.endMinute = k;
                    stopInfo.title = colorScheme.d(stopInfo.startMinute);
                    int color = ((int[]) colorScheme.a)[stopInfo.startMinute];
                    // A zero entry leaves startTime2 and endTime2 unset for this stop.
                    if (color != 0) {
                        stopInfo.startTime2 = color;
                        stopInfo.endTime2 = ((int[]) colorScheme.b)[stopInfo.startMinute];
                    }
                    stopInfo.minute = tt.startOffsets[run.pinnedIndex] + tt.times[run.pinnedIndex][k];
                    stopInfo.subtitle = MultiHolder.formatMinutesOfDay(stopInfo.minute);
                    // The boarding stop closes the preceding walk. It sets that walk's end to this
                    // departure minute and makes this row its lastItem, so that at bind time this
                    // stop's delay flags shift the walk's end.
                    if (stopInfo.highlighted && walk != null) {
                        walk.itemCount = stopInfo.minute;
                        walk.lastItem = stopInfo;
                    }
                    routeItem.times.add(stopInfo);
                }
                // The header was added before the loop, so the stop rows follow it in allItems.
                list.addAll(routeItem.times);
                // Cleared so that a later ride not preceded by a walk cannot overwrite this walk's
                // end.
                walk = null;
            } else if (part instanceof ConnectionResult) {
                ConnectionResult connection = (ConnectionResult) part;
                walk = new ItemState(connection);
                // A walk that starts the journey has no previous stop, so it starts at its own
                // departure time.
                if (stopInfo == null) {
                    walk.scrollPosition = connection.departure;
                } else {
                    walk.scrollPosition = stopInfo.minute;
                }
                walk.firstItem = stopInfo;
                // A provisional end: if another ride follows, its boarding stop overwrites it with
                // the real departure minute.
                walk.itemCount = connection.arrival;
                // minute is the value updateForTime orders rows by. The last leg uses its arrival
                // and the others use their start. For example, a final walk from 600 to 612 sorts
                // at 612.
                if (position == connections.size() - 1) walk.minute = walk.itemCount;
                else walk.minute = walk.scrollPosition;
                list.add(walk);
                // Reset so that two walks in a row do not both start at the same stop's minute.
                stopInfo = null;
            }
        }
        // A journey that begins with a ride gets a leading wait row. It has no source, and its
        // start and end both equal the first departure minute. The compact list drops it because
        // its source is null.
        if (list.get(0) instanceof TripTimeSlot) {
            ItemState stopInfo2 = new ItemState(null);
            stopInfo2.itemCount = ((TripTimeSlot) list.get(0)).getFirstMinutes();
            stopInfo2.lastItem = (ScheduleInfo) ((TripTimeSlot) list.get(0)).times.get(0);
            stopInfo2.minute = stopInfo2.scrollPosition = stopInfo2.itemCount;
            list.add(0, stopInfo2);
        }
        int now = MultiHolder.minuteOfWeek(new Date());
        // The first row is always an ItemState at this point. It needs at least one leg, since
        // list.get(0) throws on an empty list. If its start lies in the future, the start is moved
        // back to now so that the countdown to its end shows immediately. For example, a start of
        // 510 with now at 495 becomes 495.
        if (((ItemState) list.get(0)).scrollPosition > now) {
            ((ItemState) list.get(0)).scrollPosition = now;
            ((ItemState) list.get(0)).minute = now;
        }
        ((ItemLayoutBase) list.get(list.size() - 1)).atEnd = true;
        this.allItems = list;
        ArrayList<ItemLayoutBase> visibleItems = new ArrayList<>();
        // Builds the compact list. Walk rows with a source are kept, boarding stops, alighting
        // stops and headers are kept, and the remaining stop rows are dropped.
        int size = this.allItems.size();
        for (int i = 0; i < size; i++) {
            ItemLayoutBase item = (ItemLayoutBase) this.allItems.get(i);
            int stopCount = 0;
            if (item instanceof ItemState) {
                if (((ItemState) item).source != null) {
                    visibleItems.add(item);
                }
            } else if (item instanceof ScheduleInfo && ((ScheduleInfo) item).highlighted) {
                visibleItems.add(item);
                stopCount = ((ScheduleInfo) item).route.stop.stopCount;
                // With three stops there is only one middle stop, so it is shown as itself instead
                // of as a summary.
                if (stopCount == 3 && i + 1 < size) {
                    visibleItems.add((ItemLayoutBase) this.allItems.get(i + 1));
                }
                if (stopCount > 3) {
                    // The summary row stands in for the hidden middle stops. Its text counts
                    // stopCount minus 2, so for example six stops show 4. Its timestamp is the
                    // hash of the first hidden row, and getItemId returns that as its id. It has
                    // no status, which selects the simplified stop layout at bind time.
                    ScheduleInfo rest = new ScheduleInfo();
                    rest.timestamp = ((ItemLayoutBase) this.allItems.get(i + 1)).hashCode();
                    rest.route = ((ScheduleInfo) item).route;
                    rest.minute = ((ScheduleInfo) item).minute;
                    rest.title = ((ConnectionNavigatorActivity) ta.target).getString(R.string.restBusStops,
                            ((ScheduleInfo) item).route.stop.stopCount - 2);
                    visibleItems.add(rest);
                }
            } else if (item instanceof ScheduleInfo && ((ScheduleInfo) item).selected) {
                visibleItems.add(item);
            } else if (item instanceof TripTimeSlot) {
                visibleItems.add(item);
            }
        }

        this.visibleItemsFull = visibleItems;
        this.items = visibleItemsFull;
        this.delayColor = activity.getResources().getColor(R.color.red_timetable,
                activity.getTheme());
        this.disabledColor = activity.getResources().getColor(R.color.color_on_surface_disable,
                activity.getTheme());
        this.warningColor = activity.getResources().getColor(R.color.orange_900,
                activity.getTheme());
        // Ids come from getItemId below, based on item hashes or the summary timestamp.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // Positions beyond the list get id 0 instead of throwing.
        if (i >= this.items.size()) {
            return 0L;
        }
        if (this.items.get(i) instanceof ScheduleInfo
                && (((ScheduleInfo) this.items.get(i)).timestamp != 0)) {
            return ((ScheduleInfo) this.items.get(i)).timestamp;
        }
        return this.items.get(i).hashCode();
    }

    @Override
    public final int getItemViewType(int i) {
        // Stop rows, including summary rows, use type 2 and walk rows use type 0. Any other item,
        // in practice a line header, uses type 1. An out-of-range position falls back to type 0.
        if (i < this.items.size()) {
            ItemLayoutBase o = (ItemLayoutBase) this.items.get(i);
            if (o instanceof ScheduleInfo) {
                return 2;
            }

            if (o instanceof ItemState) {
                return 0;
            } else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        View view = ((RideProgressViewHolder) viewHolder).itemView;
        ItemLayoutBase o = i >= this.items.size() ? null : (ItemLayoutBase) this.items.get(i);
        if (o == null) {
            return;
        }

        int viewType = getItemViewType(i);

        if (viewType == 0) {
            ItemState state = (ItemState) o;
            CompassViewHolder holder = (CompassViewHolder) viewHolder;
            // A null source marks the leading wait row: only the icon shows. A travelTime of 0
            // hides both icon and text, and a null travelTime shows a placeholder.
            if (state.source == null) {
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.INVISIBLE);
            } else if (state.source.travelTime == null) {
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText("? m");
            } else if (state.source.travelTime == 0) {
                holder.leftIcon.setVisibility(View.INVISIBLE);
                holder.titleView.setVisibility(View.INVISIBLE);
            } else {
                holder.leftIcon.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(
                        UiUtils.formatDistance(state.source.travelTime)
                                + " (" + state.source.walkTime + " min)");
            }
            // In mode 1 the distance and bearing views are hidden whatever values the row holds.
            if (mode == 1) {
                holder.detailView.setVisibility(View.GONE);
                holder.compassView.setVisibility(View.GONE);
            } else {
                if (state.startTime != null) {
                    holder.detailView.setVisibility(View.VISIBLE);
                    holder.detailView.setText(UiUtils.formatDistance(state.startTime));
                } else {
                    holder.detailView.setVisibility(View.GONE);
                }
                if (state.endTime != null) {
                    holder.compassView.setVisibility(View.VISIBLE);
                    holder.compassView.setBearing(state.endTime);
                } else {
                    holder.compassView.setVisibility(View.GONE);
                }
            }
            Date now = new Date();
            int current = MultiHolder.minuteOfWeek(now);

            // The walk window runs from its start (scrollPosition) to its end (itemCount), both
            // minute values that are compared with minuteOfWeek.
            int startTime = state.scrollPosition;
            int endTime = state.itemCount;

            // -128 means no delay information
            byte startDelay = state.firstItem == null ? -128 : state.firstItem.flags;
            byte endDelay = state.lastItem == null ? -128 : state.lastItem.flags;
            boolean delay = false;
            // For the final row, both ends move by the delay of the stop where the walk begins.
            // The delay colour is not used for it.
            if (state.atEnd) {
                if (startDelay != 0 && startDelay != -128) {
                    startTime += startDelay;
                    endTime += startDelay;
                }
            } else {
                // For other rows, each end moves by its own stop's delay. Any real delay turns the
                // text to the delay colour.
                if (startDelay != 0 && startDelay != -128) {
                    delay = true;
                    startTime += startDelay;
                }
                if (endDelay != 0 && endDelay != -128) {
                    delay = true;
                    endTime += endDelay;
                }
            }

            // While the current time is inside the window, a seconds countdown to its end is
            // shown. For example, with an end of 600 and now at minute 595 plus 20 seconds, 36000
            // minus 35720 leaves 280 seconds.
            if (current >= startTime && current < endTime) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                int currentSeconds =
                        current * 60
                                + (int) (now.getTime() % 60000L / 1000L);
                holder.subtitleView.setText(
                        MultiHolder.formatTime(endTime * 60 - currentSeconds));
                if (delay) {
                    holder.subtitleView.setTextColor(delayColor);
                } else {
                    holder.subtitleView.setTextColor(warningColor);
                }
            } else {
                if (state.source == null) {
                    holder.subtitleView.setVisibility(View.INVISIBLE);
                } else {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    // For example, a start of 10075 and an end of 5 give -10070. Adding 10080 once
                    // gives 10 min.
                    int diff = endTime - startTime;
                    // wrap around the week boundary
                    while (diff < -4320) {
                        diff += 10080;
                    }
                    holder.subtitleView.setText(diff + " min");
                    if (delay) {
                        holder.subtitleView.setTextColor(delayColor);
                    } else {
                        holder.subtitleView.setTextColor(disabledColor);
                    }
                }
            }
            // The warning icon appears when the window is shorter than the walk takes. A missing
            // walkTime or source never shows it.
            int duration = endTime - startTime;
            if (state.source == null
                    || state.source.walkTime == null
                    || duration >= state.source.walkTime) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
            }
        } else if (viewType == 1) {
            TripTimeSlot routeItem = (TripTimeSlot) o;
            LineViewHolder holder = (LineViewHolder) viewHolder;
            JourneyDetails stop = routeItem.stop;
            holder.lineNumber.setText(stop.origin);
            holder.icon.setImageResource(UiUtils.getTransportIconRes(stop.routeId));
            holder.nameText.setText(stop.routeName);
            if (stop.markers == null) {
                holder.directionText.setVisibility(View.GONE);
            } else {
                holder.directionText.setText(stop.markers);
                holder.directionText.setVisibility(View.VISIBLE);
            }
            Date now = new Date();
            int current = MultiHolder.minuteOfWeek(now);
            // The ride's delay is read from its first stop row, and -128 is treated as no delay.
            byte delay = ((ScheduleInfo) routeItem.times.get(0)).flags;
            if (delay == -128) {
                delay = 0;
            }
            // During the ride, a countdown to getAdjustedMinutes is shown. Otherwise the planned
            // duration in minutes is shown in the muted colour.
            if (current >= routeItem.getFirstMinutes() + delay
                    && current < routeItem.getAdjustedMinutes()) {

                int currentSeconds =
                        MultiHolder.minuteOfWeek(now) * 60
                                + (int) (now.getTime() % 60000L / 1000L);
                holder.time.setText(
                        MultiHolder.formatTime(
                                routeItem.getAdjustedMinutes() * 60 - currentSeconds));
                holder.time.setTextColor(warningColor);
            } else {
                holder.time.setText(
                        (routeItem.getSecondMinutes() - routeItem.getFirstMinutes()) + " min");
                holder.time.setTextColor(disabledColor);
            }
        } else if (viewType == 2) {
            ScheduleInfo item = (ScheduleInfo) o;
            RideViewHolder holder = (RideViewHolder) viewHolder;
            holder.title.setText(item.title);
            // Summary rows built in the constructor get no status, so they take this branch:
            // subtitle, distance and delay stay hidden and a fixed path icon is used.
            if (item.status == null) {
                holder.subtitle.setVisibility(View.INVISIBLE);
                holder.time.setVisibility(View.INVISIBLE);
                holder.price.setVisibility(View.INVISIBLE);
                ImageView icon = holder.icon;
                this.inflater.getContext();
                int[] colors = UiUtils.linePanelColors;
                icon.setImageResource(R.drawable.ic_path_v2_2n);
            } else {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.time.setVisibility(View.VISIBLE);
                holder.price.setVisibility(View.VISIBLE);
                holder.subtitle.setText(item.subtitle);

                ImageView icon2 = holder.icon;
                // The path icon depends on bit 0 of the stop's status flags and on whether the row
                // is the boarding or alighting stop.
                boolean newStop = (item.status.flags & 1) != 0;
                boolean walk = item.highlighted;
                boolean selected = item.selected;
                this.inflater.getContext();
                icon2.setImageResource(UiUtils.getPathDrawables(newStop, walk, selected));

                // A missing distance collapses the view. Mode 1 only makes it invisible, so the
                // row keeps its layout.
                if (item.startTime == null) {
                    holder.time.setVisibility(View.GONE);
                } else {
                    if (this.mode == 1) {
                        holder.time.setVisibility(View.INVISIBLE);
                    } else {
                        holder.time.setVisibility(View.VISIBLE);
                        holder.time.setText(UiUtils.formatDistance(item.startTime));
                    }
                }
                holder.price.setText(UiUtils.formatDelay(item.flags));
            }
        } else {
            UtilFunctions.throwState("Unknown view type " + viewType);
            return;
        }

        // The progress lines are looked up by the same ids as the holder's firstProgress and
        // secondProgress.
        LineProgressView progress1 = (LineProgressView) view.findViewById(R.id.timeLine);
        LineProgressView progress2 = (LineProgressView) view.findViewById(R.id.gpsLine);

        if (this.mode == 1) {
            progress1.setVisibility(View.INVISIBLE);
            progress2.setVisibility(View.INVISIBLE);
        } else {
            // The time line draws the item's left and top values; the GPS line draws its right and
            // bottom values.
            progress1.setProgressPrev(o.left);
            progress1.setProgressNext(o.top);
            progress2.setProgressPrev(o.right);
            progress2.setProgressNext(o.bottom);
            progress1.setVisibility(View.VISIBLE);
            progress2.setVisibility(View.VISIBLE);
        }

        // The row's item is stored on the view, so a click handler can recover it from the clicked
        // view.
        view.setTag(o);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RideProgressViewHolder holder;

        // Each view type inflates its own layout and caches its child views in the holder, so that
        // binding does no lookups beyond the two progress lines.
        if (viewType == 0) {
            View view = this.inflater.inflate(R.layout.conn_nav_walk_row, viewGroup, false);
            holder = new CompassViewHolder(view);

            ((CompassViewHolder) holder).leftIcon = (ImageView) view.findViewById(R.id.walkIcon);
            ((CompassViewHolder) holder).titleView = (TextView) view.findViewById(R.id.description);
            ((CompassViewHolder) holder).subtitleView = (TextView) view.findViewById(R.id.duration);
            ((CompassViewHolder) holder).detailView = (TextView) view.findViewById(R.id.distance);
            ((CompassViewHolder) holder).compassView = (CompassArrowView) view.findViewById(R.id.compass);
            ((CompassViewHolder) holder).iconView = (ImageView) view.findViewById(R.id.timeError);
            holder.firstProgress = (LineProgressView) view.findViewById(R.id.timeLine);
            holder.secondProgress = (LineProgressView) view.findViewById(R.id.gpsLine);
        } else if (viewType == 1) {
            View view = this.inflater.inflate(R.layout.conn_nav_line_row, viewGroup, false);
            holder = new LineViewHolder(view);
            ((LineViewHolder) holder).lineNumber = (TextView) view.findViewById(R.id.line);
            ((LineViewHolder) holder).icon = (ImageView) view.findViewById(R.id.vehicleIcon);
            ((LineViewHolder) holder).nameText = (TextView) view.findViewById(R.id.directionName);
            ((LineViewHolder) holder).directionText = (TextView) view.findViewById(R.id.comments);
            ((LineViewHolder) holder).time = (TextView) view.findViewById(R.id.duration);
            holder.firstProgress = (LineProgressView) view.findViewById(R.id.timeLine);
            holder.secondProgress = (LineProgressView) view.findViewById(R.id.gpsLine);
            // The listener is attached once, when the holder is created; a clickListener set later
            // does not reach this view.
            view.setOnClickListener(this.clickListener);
        } else if (viewType == 2) {
            View view = this.inflater.inflate(R.layout.conn_nav_bus_stop_row, viewGroup, false);
            holder = new RideViewHolder(view);
            ((RideViewHolder) holder).title = (TextView) view.findViewById(R.id.busStopName);
            ((RideViewHolder) holder).subtitle = (TextView) view.findViewById(R.id.time);
            ((RideViewHolder) holder).icon = (ImageView) view.findViewById(R.id.icon);
            ((RideViewHolder) holder).time = (TextView) view.findViewById(R.id.distance);
            ((RideViewHolder) holder).price = (TextView) view.findViewById(R.id.realTimeStart);
            holder.firstProgress = (LineProgressView) view.findViewById(R.id.timeLine);
            holder.secondProgress = (LineProgressView) view.findViewById(R.id.gpsLine);
            view.setOnClickListener(this.clickListener);
        } else {
            UtilFunctions.throwState("Unknown view type " + viewType);
            return null;
        }

        // The time line is drawn in blue and the GPS line in red for every row type.
        holder.firstProgress.setLineColor(this.inflater.getContext().getResources()
                .getColor(R.color.blue_300));
        holder.secondProgress.setLineColor(this.inflater.getContext().getResources()
                .getColor(R.color.red_300));

        return holder;
    }

    /**
     * Only swaps the list and triggers progress updates. It does not notify the RecyclerView, and
     * a mode other than 1, 2 or 3 leaves items unchanged.
     */
    public final void setMode(int newMode) {
        this.mode = newMode;
        if (newMode == 1) {
            this.items = this.visibleItemsFull;
            return;
        }

        ArrayList current = this.allItems;
        if (newMode == 3) {
            this.items = current;
            CompositeAdapter ta = this.timetableHelper;

            // Mode 3 works from the full list and the extras map.
            ta.updateProgressFromMarkers(current, (Map) this.extras);
            return;
        }
        if (newMode == 2) {
            this.items = current;
            CompositeAdapter ta = this.timetableHelper;

            // Mode 2 works from the full list and the stored range.
            ta.updateProgressNear(this.items, (Integer) this.range.start, (Integer) this.range.end);
        }
    }

    /**
     * Finds the timed rows around the given time and passes progress between them to
     * updateProgress.
     */
    public final void updateForTime(Date date) {
        ArrayList<ItemLayoutBase> list = this.items;
        CompositeAdapter ta = this.timetableHelper;

        // sec is the same moment as min, in seconds, so that progress can move within a minute.
        int sec = MultiHolder.minuteOfWeek(date) * 60
                + (int) (date.getTime() % 60000L / 1000L);
        int min = MultiHolder.minuteOfWeek(date);
        int idx2 = -1;
        int idxPre = -1;
        SearchBaseAdapter prevInfo = null;
        int size = list.size();

        // idx2 becomes the first timed row whose minute is after now. idxPre becomes the last
        // timed row at or before now. Rows after idx2 are skipped.
        for (int i = 0; i < size; i++) {
            ItemLayoutBase o = (ItemLayoutBase) list.get(i);
            if (!(o instanceof SearchBaseAdapter)) continue;
            SearchBaseAdapter info = (SearchBaseAdapter) o;
            if (idx2 != -1) {
                continue;
            }
            if (info.minute > min) {
                idx2 = i;
                continue;
            }
            // A later row with the same minute replaces the current pick only when the pick is a
            // walk row. Otherwise the first row at that minute is kept.
            if (idxPre == -1 || ((SearchBaseAdapter) list.get(idxPre)).minute != info.minute
                    || prevInfo instanceof ItemState) {
                idxPre = i;
                prevInfo = info;
            }
        }

        TransitHelper segment;
        // When every row is at or before now, the segment spans the last two rows at 100 percent.
        if (idx2 == -1) {
            segment = new TransitHelper(
                    list.size() - 2,
                    list.size() - 1,
                    100, 21);
        } else if (idxPre != -1) {
            // This is the percentage of the way from idxPre's minute to idx2's minute. idx2's
            // minute is greater than min, which is at least idxPre's minute, so the divisor is
            // never zero. For example, minutes 600 and 610 with now at 605:30 give 330 times 100
            // over 600, which is 55.
            int progress = ((sec - ((SearchBaseAdapter) list.get(idxPre)).minute * 60) * 100)
                    / ((((SearchBaseAdapter) list.get(idx2)).minute - ((SearchBaseAdapter) list.get(idxPre)).minute)
                    * 60);
            segment = new TransitHelper(
                    idxPre,
                    idx2,
                    progress, 21);
        } else {
            // When no row is at or before now, the segment starts at the first row with 0 percent
            // progress.
            segment = new TransitHelper(0, idx2, 0, 21);
        }
        ta.updateProgress(segment, list, true);
    }
}
