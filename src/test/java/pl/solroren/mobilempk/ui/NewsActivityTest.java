package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
import serial.Serializer;

/** J32: the news screen fetches the city's news from /news, keeps them, and keeps the user's marks. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void newsAreFetchedKeptAndKeepTheirMarks() throws Exception {
        CityRelease city = AppDriver.installCity();
        Context app = RuntimeEnvironment.getApplication();
        // The person comes to the news from another screen of the app (MyActivity sets the context).
        Robolectric.buildActivity(FaqActivity.class).setup();
        ActivityController<NewsActivity> screen = Robolectric.buildActivity(NewsActivity.class).setup();
        AppDriver.settle(() -> !city.snapshotList.isEmpty(), 10000);

        FilterItem news = (FilterItem) city.snapshotList.get(0);
        assertEquals(1, city.snapshotList.size());
        assertEquals("Nowy rozkład", news.title);
        assertTrue(news.text.startsWith("Od 6 stycznia"));
        // The screen shows the item through the Compose runtime: its text is in the semantics tree.
        AppDriver.settle(() -> AppDriver.shows(screen.get()).contains(news.text), 5000);
        assertTrue(AppDriver.shows(screen.get()).contains(news.text));

        // The person removes the item; leaving the screen keeps the list with that mark.
        city.snapshotList.set(0, FilterItem.copy(news, ~0x100));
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
