package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.solroren.mobilempk.AppDriver;
import prefs.AppPreferences;
import pl.solroren.mobilempk.R;

/** Browse the lines, a line's directions and stops, and open a stop's timetable. */
@RunWith(RobolectricTestRunner.class)
public class SelectLineActivityTest {

    @Test
    public void lineListLeadsToTheStopsOfEachDirection() throws Exception {
        AppDriver.installCity();
        // The Lines tab of the start screen, when the settings show it.
        AppPreferences.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("CFG_MAIN_SCREEN_TAB_LINES", true)
                .putString("CFG_MAIN_SCREEN_DEFAULT_TAB", "CFG_MAIN_SCREEN_TAB_LINES").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        GridView tab = start.findViewById(R.id.gridView);
        AppDriver.settle(() -> tab.getAdapter() != null, 10000);
        tab.performItemClick(null, 2, 0);
        assertEquals("10", AppDriver.next().getTitle());

        // The Lines screen.
        SelectLineActivity lines = Robolectric.buildActivity(SelectLineActivity.class).setup().get();
        GridView grid = lines.findViewById(R.id.gridView);
        AppDriver.settle(() -> grid.getAdapter() != null, 10000);
        // The line used last on top, then all lines.
        assertTrue(AppDriver.shows(lines), AppDriver.shows(lines).contains("(4 rows)\n  10\n  1\n  2\n  10\n"));

        grid.performItemClick(null, 1, 0);
        SelectBusStopActivity stops = (SelectBusStopActivity) AppDriver.next();
        assertEquals("1", stops.getIntent().getStringExtra("PARAM_LINE_NAME"));
        ExpandableListView list = stops.getExpandableListView();
        list.expandGroup(0);
        AppDriver.settle(() -> false, 200);
        // Line 1 as the city has it: direction 0 runs from Osiedle Zawada to Pętla Zatorze.
        assertTrue(AppDriver.shows(stops), AppDriver.shows(stops).contains("(8 rows)\n  Pętla Zatorze\n"
                + "  Osiedle Zawada\n  7\n  Szpital\n  8\n  Plac Słowiański\n  2\n  Ratusz\n  3\n"
                + "  Uniwersytet\n  9\n  Pętla Zatorze\n  10\n  Osiedle Zawada"));

        list.performItemClick(null, 2, list.getExpandableListAdapter().getChildId(0, 1));
        Activity timetable = AppDriver.next();
        assertEquals(ShowBusStopScheduleActivity.class, timetable.getClass());
        assertTrue(AppDriver.shows(timetable), AppDriver.shows(timetable).contains("Szpital\n  1\n  Pętla Zatorze"));
    }

    @Test
    public void linesOpenedInTurnJoinTheTopAndStayInTheList() throws Exception {
        AppDriver.installCity();
        ActivityController<SelectLineActivity> lines = Robolectric.buildActivity(SelectLineActivity.class).setup();
        GridView grid = lines.get().findViewById(R.id.gridView);
        AppDriver.settle(() -> grid.getAdapter() != null, 10000);
        // No line used yet: line 1, back to the screen, then line 2 (the full list ends 2, 10).
        grid.performItemClick(null, 0, 0);
        lines.pause().resume();
        grid.performItemClick(null, grid.getAdapter().getCount() - 2, 0);
        lines.pause().resume();
        AppDriver.settle(() -> false, 200);
        assertTrue(AppDriver.shows(lines.get()), AppDriver.shows(lines.get()).contains("(5 rows)\n  1\n  2\n  1\n  2\n  10\n"));
    }
}
