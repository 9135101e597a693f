package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** A point from the map is shared as a short link that leads to the app's deep link. */
@RunWith(RobolectricTestRunner.class)
public class ShareCoordinatesActivityTest {

    @Test
    public void mapPointIsSharedAsShortLink() throws Exception {
        AppDriver.installCity();
        Intent fromMap = new Intent().putExtra("PARAM_LATITUDE", 54157000).putExtra("PARAM_LONGITUDE", 19401000);
        Activity screen = Robolectric.buildActivity(ShareCoordinatesActivity.class, fromMap).setup().get();
        ((EditText) screen.findViewById(R.id.comment)).setText("Spotkanie przy ratuszu");
        screen.findViewById(R.id.share).performClick();

        // The screen asks for the location permission when it opens; the share comes after it.
        Intent[] chooser = new Intent[1];
        AppDriver.settle(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction()))
                chooser[0] = next;
            return chooser[0] != null;
        }, 10000);
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        String prefix = "Spotkanie przy ratuszu " + AppDriver.server().baseUrl() + "/s/";
        assertTrue(text, text.startsWith(prefix));

        HttpURLConnection link = (HttpURLConnection) new URL(text.substring(text.indexOf(' ', 20) + 1)).openConnection();
        link.setInstanceFollowRedirects(false);
        assertEquals(302, link.getResponseCode());
        assertEquals("https://www.timetable.example/deepLink.html?lat=54157000&lng=19401000&lab=Spotkanie+przy+ratuszu&c=32",
                link.getHeaderField("Location"));
    }
}
