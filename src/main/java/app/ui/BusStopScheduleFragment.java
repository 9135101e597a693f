/*
 * Shows one stop's departure times for a single line direction and keeps them current: past times
 * are dimmed, the next departure is colored, and live delays are drawn as red superscripts.
 * onStart registers the fragment for real-time data on its line and onStop unregisters it. deliver
 * filters incoming markers into delayedDepartures and posts work to the root view. applyDelays and
 * highlightCurrentTime share timeViews, otherViews and delayedDepartures under the fragment's
 * lock, and updateTimeView redraws a label from tags on the view. State survives recreation
 * through onSaveInstanceState and restoreArguments, which must use the same bundle keys.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.base.SearchFragmentHolder;
import app.glue.ScreenCallback;
import serial.Serializer;
import app.loader.TableListener;
import model.Direction;
import schedule.Marker;
import holders.ContextHolder;
import app.util.AppLog;
import app.util.CityRelease;
import app.util.RouteException;
import pl.solroren.mobilempk.R;

public class BusStopScheduleFragment extends  SearchFragmentHolder implements TableListener {

    /**
     * Bundle keys; restoreArguments must read back exactly the strings onSaveInstanceState writes.
     */
    private static final String PARAM_LINE_NAME = "PARAM_LINE_NAME";
    private static final String PARAM_DIRECTION_NR = "PARAM_DIRECTION_NR";

    public Direction selectedLine;
    public int busStopNr;
    public int dayType;
    /**
     * Last clock minute given to highlightCurrentTime, kept without any delay added; null until
     * first set, and saved only when set.
     */
    public Integer time;
    public Map symbolMap;
    public ArrayList legend;
    public Context context;
    public int lineColumnWidth, minuteColumnWidth, timeColumnWidth, smallColumnWidth;
    /**
     * Both iterate in insertion order. timeViews maps a departure minute to its label; otherViews
     * maps an hour to a label that is dimmed by hour.
     */
    public LinkedHashMap timeViews, otherViews;
    public int defaultTextColor;
    public LayoutInflater inflater;
    /**
     * Label currently colored as the next departure; compared with each new target so colors are
     * only redone when it changes.
     */
    public TextView currentTimeView;
    public int scheduleCount;
    // key is the minute field of a Marker
    public Hashtable delayedDepartures;
    /**
     * Registered in an instance initializer because the androidx activity-result API requires
     * registration before the fragment is created.
     */
    public final ActivityResultLauncher activityLauncher;

    {
        activityLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions(), new CallbackAdapter(2, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = inflater.getContext();
        final Resources resources = context.getResources();
        // Widths are given in sp and converted to pixels for this display, so they follow the font
        // scale; at a scale of 2.0, 60 sp gives 120 px.
        timeColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60.0F, resources.getDisplayMetrics());
        minuteColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35.0F, resources.getDisplayMetrics());
        lineColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 55.0F, resources.getDisplayMetrics());
        smallColumnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30.0F, resources.getDisplayMetrics());
        // Text color of a plain TextView in the current theme, used to undo the highlight color on
        // departures that have passed.
        defaultTextColor = new TextView(context).getTextColors().getDefaultColor();
        try {
            rootView = inflater.inflate(R.layout.bus_stop_schedule_fragment, vg, false);

            // Only when no line is set before the view is created is it loaded from the saved
            // bundle; restoreArguments blocks until the city data is ready.
            if (selectedLine == null){
                restoreArguments(savedInstanceState);
            }
            // Further loading runs on AsyncTask's shared serial executor, off the UI thread.
            AsyncTask.execute(new ContextHolder(24, this, resources, false));
        } catch (Throwable ex) {
            AppLog.getInstance().showErrorDialog(ex, this.getHostActivity(), true);
        }
        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Nothing is saved until a line is loaded. legend and symbolMap go in as Serializer byte
        // arrays; time is written only when set, so a missing key later means null.
        if (selectedLine != null) {
            outState.putString(PARAM_LINE_NAME, selectedLine.line.name);
            outState.putInt(PARAM_DIRECTION_NR, selectedLine.index);
            outState.putInt("PARAM_BUS_STOP_NR", busStopNr);
            outState.putInt("PARAM_DAY_TYPE", dayType);
            outState.putByteArray("PARAM_LEGEND", Serializer.serialize(legend));
            outState.putByteArray("PARAM_SYMBOL_MAP", Serializer.serialize(symbolMap));
            if (time != null) outState.putInt("PARAM_TIME", time);
        }
    }

    /**
     * Reads the values written by onSaveInstanceState, waits until the city release is ready, then
     * loads the line's timetable and takes the direction at the saved index as selectedLine. The
     * bundle must not be null.
     */
    public final void restoreArguments(final Bundle bundle) throws RouteException, IOException {
        final String lineName = bundle.getString(PARAM_LINE_NAME);
        final int directionNr = bundle.getInt(PARAM_DIRECTION_NR);
        busStopNr = bundle.getInt("PARAM_BUS_STOP_NR");
        dayType = bundle.getInt("PARAM_DAY_TYPE");
        // The containsKey check keeps time null when it was not saved, instead of getInt's default
        // of 0.
        if (bundle.containsKey("PARAM_TIME"))
            time = bundle.getInt("PARAM_TIME");

        final CityRelease release = CityRelease.getInstance(context);
        release.waitUntilReady();
        release.release.getTimeTable(lineName);
        final CityRelease lineRelease = CityRelease.getInstance(context);
        lineRelease.waitUntilReady();
        selectedLine = lineRelease.release.loadTimeTable(directionNr, lineName).directions[directionNr];

        symbolMap = (Map) Serializer.deserialize(bundle.getByteArray("PARAM_SYMBOL_MAP"));
        legend = (ArrayList) Serializer.deserialize(bundle.getByteArray("PARAM_LEGEND"));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Real-time updates are requested only for this line's name; without a loaded line nothing
        // is registered.
        if (selectedLine != null)
            CityRelease.getInstance(context).realTime.register(this, Collections.singletonList(selectedLine.line.name));

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        CityRelease.getInstance(context).realTime.unregister(this);
    }

    public final synchronized void highlightCurrentTime(final int currentTimeMin, Resources resources) {
        // Stored before the early return so the minute is kept even when the views are not built
        // yet.
        time = currentTimeMin;
        if (timeViews == null) return;
        TextView toUpdate = null;
        // Delays are applied first so the delay tags read below are current.
        applyDelays();
        // Stays 24 when no departure is left, so every hour key below 24 is dimmed.
        int currentHour = 24;
        for (Map.Entry entry: (Set<Map.Entry>) timeViews.entrySet()) {
            // This local time shadows the field; it is the scheduled minute plus any delay.
            // Example: key 1450 with delay 3 gives 1453, and 1453 / 60 % 24 = 0.
            int time = (Integer) entry.getKey();
            final TextView timeText = (TextView) entry.getValue();

            final Integer delay = (Integer) timeText.getTag(R.id.REAL_TIME_DELAY_TAG_KEY);
            if (delay != null) {
                time += delay;
            }

            // The first entry in insertion order that is not yet past becomes the next departure.
            if (time >= currentTimeMin) {
                toUpdate = timeText;
                currentHour = time / 60 % 24;
                break;
            }
        }
        // Colors and alpha are redone only when the target changes; with no departure left they
        // are redone on every call.
        if (toUpdate == null || toUpdate != currentTimeView) {
            if (toUpdate != null) {
                toUpdate.setTextColor(resources.getColor(R.color.orangeDark));
            }

            for (Map.Entry entry: (Set<Map.Entry>) timeViews.entrySet()) {
                int time = (int) entry.getKey();
                final TextView timeText = (TextView) entry.getValue();

                final Integer delay = (Integer) timeText.getTag(R.id.REAL_TIME_DELAY_TAG_KEY);
                if (delay != null) {
                    time += delay;
                }

                // Past departures are dimmed and lose the highlight color; later ones regain full
                // opacity.
                if (time < currentTimeMin) {
                    ((TextView) entry.getValue()).setAlpha(0.6F);
                    ((TextView) entry.getValue()).setTextColor(defaultTextColor);
                } else {
                    ((TextView) entry.getValue()).setAlpha(1F);
                }
            }
            for (Map.Entry entry: (Set<Map.Entry>) otherViews.entrySet()) {
                // Hour labels before the next departure's hour are dimmed.
                if ((int) entry.getKey() < currentHour) {
                    ((TextView) entry.getValue()).setAlpha(0.6F);
                } else {
                    ((TextView) entry.getValue()).setAlpha(1F);
                }
            }
        }
        if (rootView != null) {
            rootView.invalidate();
        }
        currentTimeView = toUpdate;
    }


    /**
     * Redraws a label from its tags: TEXT_TAG_KEY holds the text, UNDERLINE_TAG_KEY underlines the
     * first two characters, REAL_TIME_DELAY_TAG_KEY adds a superscript. Example: text "12a" with
     * delay 3 becomes "12a+3", with "a" at 75% size and "+3" as a red 60% superscript. Underlining
     * needs at least two characters.
     */
    public final void updateTimeView(TextView view) {
        final boolean byNr = Boolean.TRUE.equals(view.getTag(R.id.UNDERLINE_TAG_KEY));
        final String originText = (String) view.getTag(R.id.TEXT_TAG_KEY);
        final Integer delay = (Integer) view.getTag(R.id.REAL_TIME_DELAY_TAG_KEY);

        String superScript;
        if (delay == null) {
            superScript = "";
        } else if (delay == 0) {
            superScript = "OK";
        } else if (delay > 0) {
            superScript = "+" + Integer.toString(delay);
        } else {
            superScript = Integer.toString(delay);
        }

        // Plain text is set when nothing needs styling.
        if (byNr || originText.length() > 2 || delay != null) {
            final SpannableString spannable = new SpannableString(originText + superScript);
            if (byNr) {
                final UnderlineSpan span = new UnderlineSpan();
                spannable.setSpan(span, 0, 2, 0);
            }

            if (originText.length() > 2) {
                RelativeSizeSpan bs = new RelativeSizeSpan(0.75f);
                spannable.setSpan(bs, 2, originText.length(), 0);
            }

            if (superScript.length() > 0) {
                spannable.setSpan(new SuperscriptSpan(), spannable.length() - superScript.length(), spannable.length(), 0);
                spannable.setSpan(new RelativeSizeSpan(0.6f), spannable.length() - superScript.length(), spannable.length(), 0);
                spannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.red_timetable)), spannable.length() - superScript.length(), spannable.length(), 0);
            }
            view.setText(spannable);
        } else {
            view.setText(originText);
        }
        view.invalidate();
    }

    @Override
    public final void deliver(ArrayList list, boolean isNight) {
        // Skips work when there is nothing new and nothing old to clear; an empty list with older
        // delays still passes so they get cleared.
        if (list.isEmpty() && (delayedDepartures == null || delayedDepartures.isEmpty())) {
            return;
        }

        if (selectedLine == null) {
            delayedDepartures = null;
        } else {
            // Filled locally and assigned in one step, so the field switches from the old table to
            // the complete new one. When two markers share a minute, the later one in the list
            // wins.
            final Hashtable delayedDepartures = new Hashtable();
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                final Marker marker = (Marker) iterator.next();
                if (marker.directionNr == selectedLine.index) {
                    delayedDepartures.put((int) marker.minute, marker);
                }
            }

            this.delayedDepartures = delayedDepartures;
        }
        View pr = rootView;
        // Without a view nothing is posted; the table is still kept for the next applyDelays.
        if (pr != null) {
            pr.post(new ScreenCallback(20, this));
        }
    }

    /**
     * Matches each time label to a marker by the label's plain tag and sets or clears its delay
     * tag. Only labels whose delay changed are redrawn. Does nothing until both the views and a
     * delay table exist.
     */
    public final synchronized void applyDelays() {
        if (delayedDepartures == null || timeViews == null) {
            return;
        }

        for (TextView textView: (Collection<TextView>) timeViews.values()) {
            final Marker m = (Marker) delayedDepartures.get((Integer) textView.getTag());
            // a marker past this stop, or at it with a status above 5, gives no delay for it
            if (m != null && (m.stopSeq < busStopNr || (m.stopSeq == busStopNr && m.status <= 5))) {
                final Integer delay = (Integer) textView.getTag(R.id.REAL_TIME_DELAY_TAG_KEY);
                // Comparing with the stored delay avoids rebuilding spans for unchanged labels.
                if (delay == null || !delay.equals((int) m.delay)) {
                    textView.setTag(R.id.REAL_TIME_DELAY_TAG_KEY, Integer.valueOf(m.delay));
                    updateTimeView(textView);
                }
            } else if (textView.getTag(R.id.REAL_TIME_DELAY_TAG_KEY) != null) {
                textView.setTag(R.id.REAL_TIME_DELAY_TAG_KEY, null);
                updateTimeView(textView);
            }
        }
    }

    @Override
    public final boolean isActive(){
        final Activity act = getHostActivity();
        return act == null || (!act.isDestroyed() && !act.isFinishing());
    }

}
