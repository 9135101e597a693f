package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.solroren.mobilempk.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class CityReleaseTest {

    @Test
    public void loadsTheInstalledCity() throws Exception {
        CityRelease city = AppDriver.installCity();

        assertEquals(32, city.city.cityId);
        assertEquals(7, city.getTimetable().id);
        assertEquals("Ratusz", city.getNetwork().getString(city.getNetwork().findStopId(0, "Ratusz")));
        assertNotNull(city.getResources());
    }
}
