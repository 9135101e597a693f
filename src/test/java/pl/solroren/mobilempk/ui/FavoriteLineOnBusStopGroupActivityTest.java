package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenuItem;

import app.util.CityRelease;
import convert.StopConverter;
import favorites.FavoriteElement;
import model.BusStopItem;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import stops.ConnectionStop;

/** J21: remove a line from a favourite stop group; the change is kept when leaving with Back. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FavoriteLineOnBusStopGroupActivityTest {

    @Test
    public void removedLineStaysRemoved() throws Exception {
        CityRelease city = AppDriver.installCity();
        FavoriteElement group = new FavoriteElement();
        group.name = "Przy Ratuszu";
        for (String line : new String[] {"1", "10"})
            for (BusStopItem stop : city.release.getTimeTable(line).directions[0].stops)
                if (stop.name.equals("Ratusz"))
                    group.stops.add(StopConverter.convert(stop));
        city.loader.addFavorite(group);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), FavoriteLineOnBusStopGroupActivity.class)
                .putExtra("PARAM_FAV_ELEM_NAME", "Przy Ratuszu");
        FavoriteLineOnBusStopGroupActivity screen =
                Robolectric.buildActivity(FavoriteLineOnBusStopGroupActivity.class, open).setup().get();
        assertEquals("Przy Ratuszu", screen.getTitle().toString());
        assertEquals(2, screen.getListAdapter().getCount());
        screen.onContextItemSelected(new RoboMenuItem(R.id.delete) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        assertEquals(1, screen.getListAdapter().getCount());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        CityRelease.release();
        CityRelease again = CityRelease.getInstance(RuntimeEnvironment.getApplication());
        again.waitUntilReady();
        FavoriteElement saved = (FavoriteElement) again.loader.findByName("Przy Ratuszu");
        assertEquals(1, saved.stops.size());
        assertEquals("10", ((ConnectionStop) saved.stops.get(0)).line);
    }
}
