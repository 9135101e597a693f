package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.CityRelease;
import messages.FilterItem;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import serial.Serializer;

/** The news screen fetches the city's news from /news, shows them, and keeps the user's marks. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void newsAreFetchedKeptAndKeepTheirMarks() throws Exception {
        CityRelease city = AppDriver.installCity();
        Context app = RuntimeEnvironment.getApplication();
        // The person opens Messages from the start menu.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView menu = start.findViewById(R.id.listView);
        AppDriver.settle(() -> menu.getAdapter() != null, 10000);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 2000);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((TextView) menu.getChildAt(i).findViewById(R.id.text)).getText().equals(app.getString(R.string.messages)))
                menu.getChildAt(i).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class, opened).setup();
        AppDriver.settle(() -> !city.snapshotList.isEmpty(), 10000);

        FilterItem news = (FilterItem) city.snapshotList.get(0);
        assertEquals(1, city.snapshotList.size());
        assertEquals("Nowy rozkład", news.title);
        assertTrue(news.text.startsWith("Od 6 stycznia"));
        // The screen shows the item's title through the Compose runtime (in its semantics tree); a tap
        // on the card shows its text and marks it read.
        View root = screen.get().getWindow().getDecorView();
        assertTrue(AppDriver.settle(() -> AppDriver.shows(screen.get()).contains(news.title), 5000));
        assertFalse(AppDriver.shows(screen.get()).contains(news.text));
        AppDriver.tapCompose(root, news.title);
        assertTrue(AppDriver.settle(() -> AppDriver.shows(screen.get()).contains(news.text), 5000));
        assertTrue(((FilterItem) city.snapshotList.get(0)).flagA);

        // The person removes the item; it leaves the screen, and leaving keeps the list with that mark.
        AppDriver.tapCompose(root, app.getString(R.string.delete));
        assertTrue(AppDriver.settle(() -> !AppDriver.shows(screen.get()).contains(news.title), 5000));
        screen.pause().stop().destroy();
        List kept = Serializer.load(app);
        assertTrue(((FilterItem) kept.get(0)).flagB);

        // Opened again with a fresh city state, the refetched item keeps the removed mark.
        city.snapshotList.clear();
        Robolectric.buildActivity(NewsActivity.class).setup();
        AppDriver.settle(() -> false, 1500);
        assertEquals(1, city.snapshotList.size());
        assertTrue(((FilterItem) city.snapshotList.get(0)).flagB);
    }
}
