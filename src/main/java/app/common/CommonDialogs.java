package app.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TimePicker;

import app.callbacks.MultiHolder;
import app.dialog.DialogBuilder;
import app.event.Refreshable;
import app.map.ActionClickListener;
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
        View view = activity.getLayoutInflater().inflate(R.layout.change_time_dialog, null);
        MultiHolder time = MultiHolder.getInstance();
        TimePicker timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(time.getHourNow());
        timePicker.setCurrentMinute(time.getMinuteNow());
        ((Spinner) view.findViewById(R.id.weekDay)).setSelection(time.getDayOfWeekToday());

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new ActionClickListener(14, timePicker, view));
        builder.setNeutralButton(R.string.now, (dialog, which) -> {
            time.first = null;
            time.second = null;
        });
        builder.setOnDismissListener(onDismiss);
        builder.create().show();
    }

    /** The same dialog for a screen that redraws itself when it closes. */
    public static void show(Activity activity, Refreshable screen) {
        show(activity, dialog -> screen.refresh());
    }
}
