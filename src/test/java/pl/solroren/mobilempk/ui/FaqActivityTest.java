package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/**
 * With Polski chosen in the appearance settings the app shows Polish texts
 * after the restart, also in its menus and settings, and its start menu opens the FAQ, where a tapped question opens its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {

    @Test
    public void inPolishTheStartMenuOpensTheFaqWhereAQuestionOpensItsAnswer() throws Exception {
        AppDriver.installCity();
        PreferencesUiActivity ui = Robolectric.buildActivity(PreferencesUiActivity.class).setup().get();
        ui.getListView().performItemClick(null, 0, 0);         // "Language"
        ListView languages = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        languages.performItemClick(null, 1, 1);                 // "Polski"
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Changes apply after restart", ShadowToast.getTextOfLatestToast());

        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StartActivity.class).putExtra("PARAM_CITY_ID", 32)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String started = AppDriver.shows(start);
        assertTrue(started, started.contains("Szukaj połączeń") && started.contains("Co nowego"));
        assertEquals("Najczęstsze pytania", start.optionsMenu.findItem(R.id.faq).getTitle().toString());
        assertEquals("Sprawdź aktualizacje", start.optionsMenu.findItem(R.id.checkUpdate).getTitle().toString());
        ui = Robolectric.buildActivity(PreferencesUiActivity.class).setup().get();
        assertEquals("Motyw", ui.findPreference("CFG_DARK_THEME").getTitle().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(start).clickMenuItem(R.id.faq);

        FaqActivity screen = (FaqActivity) AppDriver.next();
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
