package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.callbacks.MultiHolder;
import app.ui.BusStopScheduleFragment;
import pl.solroren.mobilempk.AppDriver;

/** A stop's timetable for one line and direction, as of a set day and time. */
@RunWith(RobolectricTestRunner.class)
public class ShowBusStopScheduleActivityTest {

    @After
    public void backToNow() {
        MultiHolder.getInstance().first = null;
        MultiHolder.getInstance().second = null;
    }

    @Test
    public void showsTheNextDeparturesTheDayGridAndARideFromAMinute() throws Exception {
        AppDriver.installCity();
        // Wednesday 08:00; line 1 leaves Osiedle Zawada every 30 min from 05:00, Szpital 4 min later.
        MultiHolder.getInstance().first = 2;
        MultiHolder.getInstance().second = 8 * 60;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBusStopScheduleActivity.class)
                .putExtra("PARAM_LINE_NAME", "1").putExtra("PARAM_DIRECTION_NR", 0).putExtra("PARAM_BUS_STOP_NR", 1);
        Activity screen = Robolectric.buildActivity(ShowBusStopScheduleActivity.class, intent).setup().get();
        AppDriver.settle(() -> false, 300);

        String shows = AppDriver.shows(screen);
        assertTrue(shows, shows.contains("  Szpital\n  1\n  Pętla Zatorze\n  Departs in 4 min, 34 min, 64 min...\n"
                + "  Wednesday\n  Thursday\n  Friday\n  Saturday\n  Sunday\n  Monday\n  Tuesday\n"
                + "  5\n  04\n  34\n  6\n  04\n  34\n  7\n  04\n  34\n  8\n  04\n  34\n"));

        // Tapping 8:34 on Wednesday's grid: a dialog for that departure, whose Ride button opens it.
        BusStopScheduleFragment wednesday = (BusStopScheduleFragment)
                ((ShowBusStopScheduleActivity) screen).scheduleAdapter.fragments.get("Wednesday");
        ((TextView) wednesday.timeViews.get(2 * 1440 + 8 * 60 + 34)).performClick();
        shows = AppDriver.shows(screen);
        assertTrue(shows, shows.contains("[dialog]\n  Departs in 34 min\n  Alarm\n  Ride"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(() -> false, 100);
        shows = AppDriver.shows(AppDriver.next());
        assertTrue(shows, shows.contains("  Szpital\n  8:34\n  Plac Słowiański\n  8:37\n"));
    }

    @Test
    public void theNextDeparturesShowAgainAfterMidnight() throws Exception {
        AppDriver.installCity();
        // Wednesday 23:50, past line 1's last ride; the screen stays open until Thursday 08:00.
        MultiHolder.getInstance().first = 2;
        MultiHolder.getInstance().second = 23 * 60 + 50;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBusStopScheduleActivity.class)
                .putExtra("PARAM_LINE_NAME", "1").putExtra("PARAM_DIRECTION_NR", 0).putExtra("PARAM_BUS_STOP_NR", 1);
        ActivityController<ShowBusStopScheduleActivity> screen =
                Robolectric.buildActivity(ShowBusStopScheduleActivity.class, intent).setup();
        AppDriver.settle(() -> false, 300);
        MultiHolder.getInstance().first = 3;
        MultiHolder.getInstance().second = 8 * 60;
        screen.pause().resume();

        String shows = AppDriver.shows(screen.get());
        assertTrue(shows, shows.contains("  Departs in 4 min, 34 min, 64 min...\n"));
    }

    @Test
    public void mondaysGridStartsWithSundaysRidePastMidnight() throws Exception {
        AppDriver.installCity();
        // Monday 00:00; line 2's last ride leaves Pętla Zatorze at 23:55 every day, Katedra 7 min later.
        MultiHolder.getInstance().first = 0;
        MultiHolder.getInstance().second = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBusStopScheduleActivity.class)
                .putExtra("PARAM_LINE_NAME", "2").putExtra("PARAM_DIRECTION_NR", 0).putExtra("PARAM_BUS_STOP_NR", 2);
        Activity screen = Robolectric.buildActivity(ShowBusStopScheduleActivity.class, intent).setup().get();
        AppDriver.settle(() -> false, 300);

        String shows = AppDriver.shows(screen);
        assertTrue(shows, shows.contains("  Departs in 2 min, 307 min, 337 min...\n  Monday\n")
                && shows.contains("  Sunday\n  0\n  02\n  5\n  07\n  37\n"));
        // Sunday's 0:02 ride is the next departure.
        BusStopScheduleFragment monday = (BusStopScheduleFragment)
                ((ShowBusStopScheduleActivity) screen).scheduleAdapter.fragments.get("Monday");
        assertSame(monday.timeViews.get(2), monday.currentTimeView);
    }
}
