/*
 * Binds journey search results, read by position from a shared ConnectionBuffer, into rows. Each
 * row shows up to four line panels, a walk panel, start and end times, a countdown to departure
 * and a ride duration. Labels are built once per segment by fillLabels. On a bind, at most once
 * per 200 ms window, delays are looked up from the lineColors markers, the countdown is recomputed
 * and each transfer is checked against its walk time. bindLines and bindTimes then draw from those
 * segment fields, and setDurationViews serves both the countdown and the duration. Delays of 0 or
 * FLAG_TIME_UNKNOWN count as having no real-time data.
 */
package app.ui;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.model.Connection;
import app.model.ConnectionResult;
import app.model.JourneyDetails;
import schedule.Marker;
import app.schedule.ConnectionBuffer;
import app.schedule.RouteSegment;
import app.text.SlashSpan;
import app.widget.ViewModelFactory;
import pl.solroren.mobilempk.R;

import static app.callbacks.MultiHolder.formatDuration;
import static app.callbacks.MultiHolder.formatMinutesOfDay;
import static app.callbacks.MultiHolder.getInstance;
import static app.callbacks.MultiHolder.weekDayName;
import static app.util.UiUtils.createRoundedBackground;
import static app.util.UiUtils.formatDelay;
import static app.util.UiUtils.getTransportIconRes;
import static app.util.UiUtils.linePanelColors;

public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sentinel returned by lookupStatus when no marker exists; every delay adjustment skips it
     * along with 0.
     */
    private static final byte FLAG_TIME_UNKNOWN = -128;

    /**
     * Keyed by routeName_tripIndex_pinnedIndex; while this is null every leg gets
     * FLAG_TIME_UNKNOWN.
     */
    public Map<String, Marker> lineColors;
    public final Activity activity;
    public final ConnectionBuffer items;
    public final LayoutInflater inflater;
    public final View.OnClickListener clickListener;
    public final int redColor;
    public final int disabledTextColor;
    public final int textColor;
    /**
     * Variant names keyed by a leg's boardingCode-alightingCode; the map may be null.
     */
    public final Map<String, List<String>> lineVariants;

    public SearchResultsAdapter(final Activity activity, final ConnectionBuffer items,
                                Map<String, List<String>> lineVariants,
                                final com.google.android.material.textfield.ViewClickListener clickListener) {
        super();
        this.activity = activity;
        this.clickListener = clickListener;
        this.items = items;
        this.lineVariants = lineVariants;
        this.inflater = LayoutInflater.from(activity);
        this.redColor = activity.getResources().getColor(R.color.red_timetable);
        this.disabledTextColor = activity.getResources().getColor(R.color.defaultTextColorDisabled);
        this.textColor = activity.getResources().getColor(R.color.defaultTextColor);

        // Stable ids come from getItemId, which returns the stored segment's hashCode.
        setHasStableIds(true);
    }

    /**
     * Fills the segment's display strings once: start and end times (underlined when the leg is
     * flagged), the boarding and alighting labels, departureMinutes as the span from the first
     * departure to the last arrival, and platform as the summed travel time. Example: travel times
     * 3 and 5 give "8 m". Any null travel time gives "?", and a zero sum or no ConnectionResult
     * leaves platform null.
     */
    public static void fillLabels(RouteSegment segment) {
        JourneyDetails firstCon = segment.firstConnection;
        JourneyDetails lastCon = segment.lastConnection;

        SpannableString t1;
        if (firstCon.underlined) {
            SpannableString sb = new SpannableString(formatMinutesOfDay(firstCon.departure));
            sb.setSpan(new UnderlineSpan(), 0, sb.length(), 0);
            t1 = sb;
        } else {
            t1 = new SpannableString(formatMinutesOfDay(firstCon.departure));
        }
        segment.label = t1;

        SpannableString t2;
        if (lastCon.underlined) {
            SpannableString sb = new SpannableString(formatMinutesOfDay(lastCon.arrival));
            sb.setSpan(new UnderlineSpan(), 0, sb.length(), 0);
            t2 = sb;
        } else {
            t2 = new SpannableString(formatMinutesOfDay(lastCon.arrival));
        }
        segment.detail = t2;

        segment.routeName = firstCon.getBoardingLabel();
        segment.direction = lastCon.getAlightingLabel();

        segment.departureMinutes = segment.connections.get(segment.connections.size() - 1).arrival - segment.connections.get(0).departure;
        segment.platform = null;
        int duration = 0;
        boolean nullTravelTime = false;
        for (Connection c : segment.connections)
            if (c instanceof ConnectionResult) {
                ConnectionResult cr = (ConnectionResult) c;
                if (cr.travelTime != null) duration += cr.travelTime;
                else {
                    nullTravelTime = true;
                    break;
                }
            }
        // A missing travel time discards the partial sum so that the "?" branch is taken.
        if (nullTravelTime)
            duration = 0;
        if (duration > 0) {
            segment.platform = duration + " m";
        } else if (nullTravelTime) {
            segment.platform = "?";
        }

    }

    @Override
    public int getItemCount() {
        ConnectionBuffer buffer = items;
        if (buffer == null)
            return 0;
        int count;
        // capacity is read under the buffer's lock; slots in that range may still be empty and are
        // then left unbound.
        synchronized (buffer) {
            count = buffer.capacity;
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        RouteSegment entry = items.getEntry(position);
        // Empty slots report NO_ID.
        return entry == null ? RecyclerView.NO_ID : entry.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultHolder h = (SearchResultHolder) holder;
        RouteSegment segment = items.getEntry(position);
        // An empty slot leaves the recycled holder showing whatever it held before.
        if (segment == null) return;

        // routeName doubles as the marker that fillLabels has already run for this segment.
        if (segment.routeName == null)
            fillLabels(segment);

        // This value changes every 200 ms, so the status block below reruns at most once per
        // window for a segment, however often it is rebound.
        long currMinute = System.currentTimeMillis() / 200L;

        if (segment.timestamp != currMinute) {
            segment.timestamp = currMinute;
            // cancelled starts true on each refresh and is cleared only when a transfer is too
            // short; while true, the duration is shown and timeError is hidden.
            segment.cancelled = true;
            JourneyDetails firstCon = segment.firstConnection;

            for (Connection c : segment.connections) {
                if (c instanceof JourneyDetails) {
                    JourneyDetails jd = (JourneyDetails) c;
                    // Both flags of a leg receive the delay looked up for that leg; bindTimes
                    // reads transferFlag at the start of the journey and wheelchairFlag at the
                    // end.
                    jd.transferFlag = lookupStatus(jd);
                    jd.wheelchairFlag = lookupStatus(jd);
                    if (c == firstCon) {
                        // Countdown to the first departure in minutes, plus its known delay.
                        // Example: departure 600, current minute 590 and delay 3 give 13; a
                        // negative value means the departure has passed.
                        segment.duration = firstCon.departure - getInstance().currentMinuteOfWeek();
                        if (firstCon.transferFlag != FLAG_TIME_UNKNOWN)
                            segment.duration += firstCon.transferFlag;
                    }
                }
            }

            int cSize = segment.connections.size();
            for (int i = 0; i < cSize; i++) {
                Connection c = segment.connections.get(i);
                if (c instanceof ConnectionResult) {
                    ConnectionResult cr = (ConnectionResult) c;
                    // Available transfer time is changeCount, minus the previous leg's delay, plus
                    // the next leg's delay; the delays apply only when the ConnectionResult sits
                    // between two legs. Example: changeCount 5, previous leg 2 late and next leg
                    // on time give 3, and with walkTime 4 the transfer fails.
                    int foot = cr.changeCount;
                    if (i > 0 && i < cSize - 1 &&
                            segment.connections.get(i - 1) instanceof JourneyDetails &&
                            segment.connections.get(i + 1) instanceof JourneyDetails) {
                        JourneyDetails prev = (JourneyDetails) segment.connections.get(i - 1);
                        JourneyDetails next = (JourneyDetails) segment.connections.get(i + 1);
                        int footPrev = prev.wheelchairFlag;
                        int footNext = next.transferFlag;
                        if (footPrev != 0 && footPrev != FLAG_TIME_UNKNOWN)
                            foot -= footPrev;
                        if (footNext != 0 && footNext != FLAG_TIME_UNKNOWN)
                            foot += footNext;
                    }
                    if (cr.walkTime != null && foot < cr.walkTime) {
                        // the available transfer time is shorter than required
                        segment.cancelled = false;
                    }
                }
            }
        }

        // bindLines runs first because it shows or hides walkDistance, whose text is set
        // afterwards.
        bindLines(segment, h);
        bindTimes(segment, h);
        h.walkDistance.setText(segment.platform);
        h.itemView.setTag(segment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent);
    }

    /**
     * Returns the marker's delay for the leg's trip key, or FLAG_TIME_UNKNOWN when lineColors is
     * null or has no entry for it.
     */
    public final byte lookupStatus(final JourneyDetails departure) {
        Map<String, Marker> colorMap = lineColors;
        if (colorMap != null) {
            Marker marker = colorMap.get(departure.routeName + "_" + departure.tripIndex + "_" + departure.pinnedIndex);
            if (marker != null)
                return marker.delay;
        }
        return FLAG_TIME_UNKNOWN;
    }

    /**
     * Creates a row holder with four line slots, one for each line panel in the layout; bindLines
     * never binds more legs than the slots available.
     */
    public final SearchResultHolder inflateHolder(ViewGroup parent) {
        View row = inflater.inflate(R.layout.search_results_group_row, parent, false);
        SearchResultHolder h = new SearchResultHolder(row);
        h.lines = new ViewModelFactory[4];
        for (int li = 0; li < h.lines.length; li++)
            h.lines[li] = new ViewModelFactory();

        h.walkDistance = row.findViewById(R.id.walkDistance);
        h.timeStart = row.findViewById(R.id.timeStart);
        h.timeEnd = row.findViewById(R.id.timeEnd);
        h.busStopNameStart = row.findViewById(R.id.busStopNameStart);
        h.busStopNameEnd = row.findViewById(R.id.busStopNameEnd);

        h.departureTime = row.findViewById(R.id.departureTime);
        h.departurePanel = row.findViewById(R.id.departurePanel);
        h.realTimeStart = row.findViewById(R.id.realTimeStart);
        h.realTimeEnd = row.findViewById(R.id.realTimeEnd);
        h.departureH = row.findViewById(R.id.departureH);
        h.departureHLabel = row.findViewById(R.id.departureHLabel);
        h.departureMin = row.findViewById(R.id.departureMin);
        h.departureMinLabel = row.findViewById(R.id.departureMinLabel);
        h.durationH = row.findViewById(R.id.durationH);
        h.durationHLabel = row.findViewById(R.id.durationHLabel);
        h.durationMin = row.findViewById(R.id.durationMin);
        h.durationMinLabel = row.findViewById(R.id.durationMinLabel);

        h.lines[0].icon = row.findViewById(R.id.lineIcon1);
        h.lines[0].name = row.findViewById(R.id.lineName1);
        h.lines[0].variantLineNames = row.findViewById(R.id.variantLineNames1);
        h.lines[0].panel = row.findViewById(R.id.line1Panel);
        h.lines[1].icon = row.findViewById(R.id.lineIcon2);
        h.lines[1].name = row.findViewById(R.id.lineName2);
        h.lines[1].variantLineNames = row.findViewById(R.id.variantLineNames2);
        h.lines[1].panel = row.findViewById(R.id.line2Panel);
        h.lines[2].icon = row.findViewById(R.id.lineIcon3);
        h.lines[2].name = row.findViewById(R.id.lineName3);
        h.lines[2].variantLineNames = row.findViewById(R.id.variantLineNames3);
        h.lines[2].panel = row.findViewById(R.id.line3Panel);
        h.lines[3].icon = row.findViewById(R.id.lineIcon4);
        h.lines[3].name = row.findViewById(R.id.lineName4);
        h.lines[3].variantLineNames = row.findViewById(R.id.variantLineNames4);
        h.lines[3].panel = row.findViewById(R.id.line4Panel);
        h.walkPanel = row.findViewById(R.id.walkPanel);
        h.walkIcon = row.findViewById(R.id.walkIcon);
        h.timeError = row.findViewById(R.id.timeError);

        // Every row shares one click listener; the bound segment can be reached through the row
        // tag set in onBindViewHolder.
        row.setOnClickListener(clickListener);
        return h;
    }

    /**
     * Gives a panel a rounded background with the configured corner radius; the two booleans and
     * the color are passed on to createRoundedBackground as they are.
     */
    public final void setPanelBackground(View panel, boolean firstInWalk, boolean firstLine, Integer color) {
        panel.setBackgroundDrawable(
                createRoundedBackground(
                        firstInWalk,
                        firstLine,
                        color,
                        null,
                        activity
                                .getResources()
                                .getDimension(R.dimen.line_panel_corner_radius)
                )
        );
    }

    /**
     * Shows times, stop labels and delays. It then shows either a countdown, when the date holder
     * reports isUnset, or the departure's week day. Last comes the ride duration adjusted by the
     * delays.
     */
    public final void bindTimes(RouteSegment segment, SearchResultHolder h) {
        h.timeStart.setText(segment.label);
        h.timeEnd.setText(segment.detail);
        h.busStopNameStart.setText(segment.routeName);
        h.busStopNameEnd.setText(segment.direction);

        int flg1 = segment.firstConnection.transferFlag;
        int flg2 = segment.lastConnection.wheelchairFlag;
        h.realTimeStart.setText(formatDelay(segment.firstConnection.transferFlag));
        h.realTimeEnd.setText(formatDelay(segment.lastConnection.wheelchairFlag));

        boolean dateUnset = getInstance().isUnset();
        // A passed departure shows how long ago it left and clears the delay texts; otherwise the
        // countdown turns red when the start delay is known.
        if (dateUnset) {
            int g = segment.duration;
            boolean real = (flg1 != 0 && flg1 != FLAG_TIME_UNKNOWN);
            if (g < 0) {
                h.departurePanel.setVisibility(View.GONE);
                h.departureTime.setText(activity.getString(R.string.departureAgo, formatDuration(g * -1)));
                h.departureTime.setTextColor(disabledTextColor);

                h.realTimeStart.setText("");
                h.realTimeEnd.setText("");
            } else {
                setDurationViews(g, h.departureH, h.departureHLabel, h.departureMin, h.departureMinLabel, real, true);
                h.departurePanel.setVisibility(View.VISIBLE);
                h.departureTime.setText(R.string.departureIn);
                h.departureTime.setTextColor(disabledTextColor);
            }
        } else {
            h.departureH.setVisibility(View.GONE);
            h.departureHLabel.setVisibility(View.GONE);
            h.departureMin.setVisibility(View.GONE);
            h.departureMinLabel.setVisibility(View.GONE);

            // the minute of the week
            int minuteOfWeek = segment.firstConnection.departure;
            // Week day index taken from the departure's minute of the week, e.g. minute 2000 gives
            // 2000 / 1440 = 1.
            int weekDay = (minuteOfWeek / 60 / 24) % 7;
            h.departureTime.setText(weekDayName(activity, weekDay));
        }

        // Example: span 45 with start 2 late and end 5 late gives 48, shown in red; delays of 2
        // and 2 give 45 again, which is not marked as real.
        int g = segment.departureMinutes;
        if (flg1 != 0 && flg1 != FLAG_TIME_UNKNOWN)
            g -= flg1;
        if (flg2 != 0 && flg2 != FLAG_TIME_UNKNOWN)
            g += flg2;

        setDurationViews(g, h.durationH, h.durationHLabel, h.durationMin, h.durationMinLabel, g != segment.departureMinutes, segment.cancelled);
    }

    /**
     * Splits g into hours and minutes, e.g. 75 gives 1 and 15, and hides the hour pair when it is
     * 0. When disabled or negative, only a red "---" is shown. Otherwise real colors the numbers
     * red; if not real, numbers use textColor and labels use the disabled color.
     */
    public final void setDurationViews(int g, TextView durationH, TextView durationHLabel, TextView durationMin, TextView durationMinLabel, boolean real, boolean enabled) {
        int hhh = g / 60;
        int mmm = g % 60;
        durationMin.setVisibility(View.VISIBLE);

        if (!enabled || g < 0) {
            durationH.setVisibility(View.GONE);
            durationHLabel.setVisibility(View.GONE);
            durationMin.setText("---");
            durationMinLabel.setVisibility(View.GONE);

            durationMin.setTextColor(redColor);
            durationMinLabel.setTextColor(redColor);

        } else {
            if (hhh == 0) {
                durationH.setVisibility(View.GONE);
                durationHLabel.setVisibility(View.GONE);
            } else {
                durationH.setText(Integer.toString(hhh));
                durationH.setVisibility(View.VISIBLE);
                durationHLabel.setVisibility(View.VISIBLE);
                if (real) {
                    durationH.setTextColor(redColor);
                    durationHLabel.setTextColor(redColor);
                } else {
                    durationH.setTextColor(textColor);
                    durationHLabel.setTextColor(disabledTextColor);
                }
            }
            durationMinLabel.setVisibility(View.VISIBLE);
            durationMin.setText(Integer.toString(mmm));

            if (real) {
                durationMin.setTextColor(redColor);
                durationMinLabel.setTextColor(redColor);
            } else {
                durationMin.setTextColor(textColor);
                durationMinLabel.setTextColor(disabledTextColor);
            }
        }
    }

    public final void bindLines(RouteSegment segment, SearchResultHolder h) {
        ViewModelFactory[] lines = h.lines;
        // A passed departure greys every panel with the after-departure color.
        boolean afterDepartureTime = segment.duration < 0;
        // bind all lines
        int il = 0;
        for (int i = 0; i < segment.connections.size(); i++) {
            if (segment.connections.get(i) instanceof JourneyDetails) {
                JourneyDetails connect = (JourneyDetails) segment.connections.get(i);
                // True only for the last leg when the walk panel below is hidden (the same
                // condition); it is passed as the second flag of that panel's background.
                boolean error = segment.platform == null
                        && connect == segment.lastConnection && segment.cancelled;
                int p = il;

                int color;
                if (afterDepartureTime) {
                    color = activity.getResources().getColor(R.color.line_panel_color_after_departure);
                } else {
                    // Colors cycle by panel index modulo 10.
                    color = activity.getResources().getColor(linePanelColors[p % 10]);
                }

                ((ImageView) lines[il].icon).setImageResource(getTransportIconRes(connect.routeId));
                ((TextView) lines[il].name).setText(connect.routeName);
                ((View) lines[il++].panel).setVisibility(View.VISIBLE);
                setPanelBackground((View) lines[p].panel, p == 0, error, color);

                // Variants are listed only when at least two exist; the entry equal to "/" +
                // routeName is removed and the rest are joined behind slashes.
                List<String> variants = lineVariants == null ? null : lineVariants.get(connect.boardingCode + "-" + connect.alightingCode);
                TextView variantNamesView = (TextView) lines[p].variantLineNames;
                if (variants != null && variants.size() >= 2) {
                    variants = variants
                            .stream()
                            .filter(it -> !it.equals("/" + connect.routeName))
                            .collect(Collectors.toList());

                    String s = "/" + String.join("/", variants);
                    SpannableString spannableString = new SpannableString(s);
                    int mediumAlphaTextColor = androidx.core.graphics.ColorUtils.setAlphaComponent(variantNamesView.getCurrentTextColor(), 128);
                    // Each slash is shrunk and made half-transparent, and SlashSpan covers the
                    // slash and the character after it; e.g. "/12/14" gets spans at 0 and 3.
                    for (int index = -1; (index = s.indexOf('/', index + 1)) != -1; ) {
                        spannableString.setSpan(new RelativeSizeSpan(0.9F), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(mediumAlphaTextColor), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new SlashSpan(), index, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    variantNamesView.setText(spannableString);
                    variantNamesView.setVisibility(View.VISIBLE);
                } else {
                    variantNamesView.setVisibility(View.GONE);
                }
            }
            // Legs past the fourth are not shown.
            if (il >= lines.length) break;
        }

        // make all lines not bound invisible
        for (int i = il; i < lines.length; i++)
            ((View) lines[i].panel).setVisibility(View.GONE);

        // bind walk node
        if (segment.platform == null && segment.cancelled)
            h.walkPanel.setVisibility(View.GONE);
        else {
            // The walk panel is visible when platform text exists or a transfer failed; timeError
            // shows only in the failed case.
            h.walkPanel.setVisibility(View.VISIBLE);
            int color;
            if (afterDepartureTime) {
                color = activity.getResources().getColor(R.color.line_panel_color_after_departure);
            } else {
                color = activity.getResources().getColor(R.color.walk_panel_color);
            }

            // il == 0 marks the walk panel as the first panel when no line was bound.
            setPanelBackground(h.walkPanel, il == 0, true, color);
            if (segment.platform == null) {
                h.walkIcon.setVisibility(View.GONE);
                h.walkDistance.setVisibility(View.GONE);
            } else {
                h.walkIcon.setVisibility(View.VISIBLE);
                h.walkDistance.setVisibility(View.VISIBLE);
            }
            if (segment.cancelled) {
                h.timeError.setVisibility(View.GONE);
            } else {
                h.timeError.setVisibility(View.VISIBLE);
            }
        }
    }
}
