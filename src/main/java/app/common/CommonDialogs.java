package app.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TimePicker;

import app.callbacks.MultiHolder;
import app.dialog.DialogBuilder;
import app.event.Refreshable;
import app.map.ActionClickListener;
import app.map.DialogClickListener;
import app.util.CityRelease;
import pl.solroren.mobilempk.R;

/**
 * Dialogs shared by several screens.
 */
public final class CommonDialogs {

    /**
     * The "as of" day and time dialog (change_time_dialog). OK stores the picked week day and
     * minute of day in MultiHolder.getInstance() (ActionClickListener, default kind); "now" clears
     * them so every screen uses the clock again. onDismiss runs after either.
     */
    public static void show(Activity activity, DialogInterface.OnDismissListener onDismiss) {
        show(activity, onDismiss, null);
    }

    /**
     * The same dialog for a screen that redraws itself when it closes (the search screen's menu):
     * it also asks whether the time is the arrival. Both buttons store the
     * choice as CFG_FIND_START_TIME through DialogClickListener's default mode, which reads it from
     * the box's tag (true for the departure); OK then sets the picked time.
     */
    public static void show(Activity activity, Refreshable screen) {
        show(activity, dialog -> screen.refresh(), screen);
    }

    private static void show(Activity activity, DialogInterface.OnDismissListener onDismiss, Refreshable screen) {
        View view = activity.getLayoutInflater().inflate(R.layout.change_time_dialog, null);
        MultiHolder time = MultiHolder.getInstance();
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(time.getHourNow());
        timePicker.setCurrentMinute(time.getMinuteNow());
        ((Spinner) view.findViewById(R.id.weekDay)).setSelection(time.getDayOfWeekToday());

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setView(view);
        ActionClickListener setTime = new ActionClickListener(14, timePicker, view);
        if (screen == null) {
            builder.setPositiveButton(android.R.string.ok, setTime);
            builder.setNeutralButton(R.string.now, (dialog, which) -> {
                time.first = null;
                time.second = null;
            });
        } else {
            CheckBox arrival = (CheckBox) view.findViewById(R.id.timeOfArrival);
            arrival.setVisibility(View.VISIBLE);
            arrival.setOnCheckedChangeListener((box, checked) -> box.setTag(!checked));
            arrival.setChecked(!CityRelease.getInstance(activity).settings.getBooleanValue("CFG_FIND_START_TIME", true));
            arrival.setTag(!arrival.isChecked());
            DialogClickListener choice = new DialogClickListener(screen, arrival, activity, -1);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                choice.onClick(dialog, which);
                setTime.onClick(dialog, which);
            });
            builder.setNeutralButton(R.string.now, choice);
        }
        builder.setOnDismissListener(onDismiss);
        builder.create().show();
    }
}
