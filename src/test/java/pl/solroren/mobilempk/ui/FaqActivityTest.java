package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.solroren.mobilempk.AppDriver;

/** J44: the FAQ lists its questions; a tapped question opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void questionOpensItsAnswer() {
        FaqActivity screen = Robolectric.buildActivity(FaqActivity.class).setup().get();
        ExpandableListView list = screen.getExpandableListView();
        assertEquals(29, list.getExpandableListAdapter().getGroupCount());

        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        String shown = AppDriver.shows(screen);
        assertTrue(shown, shown.contains("Jak korzystać z mapy offline?"));
        assertTrue(shown, shown.contains("Menu -> Ustawienia -> Mapa -> Pobierz mapę"));
    }
}
