package pl.solroren.mobilempk;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import pl.solroren.mobilempk.ui.CityUpdateActivity;
import pl.solroren.mobilempk.ui.SplashScreen;
import pl.solroren.mobilempk.ui.StartActivity;

/**
 * Starts the app (README: mvn -B test -Dtest=AppStart): the stand-in server, then the launcher
 * SplashScreen; it follows each screen that the app opens and prints what it shows, through the
 * first run's city download, up to StartActivity.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + AppDriver.server().baseUrl());
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (int step = 0; step < 10 && !(screen instanceof StartActivity); step++) {
            final Activity[] opened = new Activity[1];
            AppDriver.settle(() -> (opened[0] = AppDriver.next()) != null, 20000);
            System.out.println(AppDriver.shows(screen) + "\n");
            if (opened[0] == null && screen instanceof CityUpdateActivity) {
                // The person picks the first city of the list; its download and install follow.
                ((CityUpdateActivity) screen).onChildSelected(0, 0);
                AppDriver.settle(() -> (opened[0] = AppDriver.next()) != null, 20000);
            }
            if (opened[0] == null)
                break;
            screen = opened[0];
        }
        AppDriver.settle(() -> false, 2000);
        System.out.println(AppDriver.shows(screen));
    }
}
