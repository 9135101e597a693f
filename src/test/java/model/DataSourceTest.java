package model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.schedule.LabeledText;
import pl.solroren.mobilempk.AppDriver;

/** The stop search's matching rule (StopNameFilter), on the stand-in city. */
@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {

    /** Each typed word starts a word of the name, Polish letters typed plain ("slow" for "Słowiański"). */
    @Test
    public void stopSearchMatchesEveryWordWithoutPolishLetters() throws Exception {
        DataSource network = AppDriver.installCity().getNetwork();
        char[][] words = DataSource.splitWords("plac slow");
        List<String> found = new ArrayList<>();
        for (Object stop : network.getStops())
            if (DataSource.matches(((LabeledText) stop).text, words))
                found.add(((LabeledText) stop).text);
        assertEquals("[Plac Słowiański]", found.toString());
    }
}
