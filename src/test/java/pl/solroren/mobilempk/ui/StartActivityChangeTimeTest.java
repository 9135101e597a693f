package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.MultiHolder;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** The start screen's "change time" sets the day and time that the timetables count from. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityChangeTimeTest {

    @After
    public void backToNow() {
        MultiHolder.getInstance().first = null;
        MultiHolder.getInstance().second = null;
    }

    @Test
    public void timetablesCountFromThePickedDayAndTime() throws Exception {
        AppDriver.installCity();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(start).clickMenuItem(R.id.changeTime);
        AppDriver.settle(() -> false, 200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.weekDay)).setSelection(6); // Sunday
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(20);
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(50);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.settle(() -> false, 200);

        // On Sundays line 1 leaves Osiedle Zawada hourly until 21:00, so Szpital sees 21:04 last.
        Intent intent = new Intent(start, ShowBusStopScheduleActivity.class)
                .putExtra("PARAM_LINE_NAME", "1").putExtra("PARAM_DIRECTION_NR", 0).putExtra("PARAM_BUS_STOP_NR", 1);
        Activity schedule = Robolectric.buildActivity(ShowBusStopScheduleActivity.class, intent).setup().get();
        String shows = AppDriver.shows(schedule);
        assertTrue(shows, shows.contains("  Departs in 14 min...\n  Sunday\n  Monday\n"));
    }
}
