package pl.solroren.mobilempk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;
import android.content.Intent;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import app.util.UiUtils;
import favorites.RouteItem;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.PreferencesOtherActivity;
import prefs.AppPreferences;

/** "repair widgets" says so when there are none, else sends PARAM_FIX_WIDGETS and the widget is redrawn. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    @Test
    public void repairWidgets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As SplashScreen stores on SDK 35; else this settings screen's default "0" moves the data store.
        AppPreferences.getPreferences(app).edit().putString("CFG_USE_EXTERNAL_DATA_STORE", "0").commit();
        AppDriver.installCity();
        PreferencesOtherActivity prefs = Robolectric.buildActivity(PreferencesOtherActivity.class).setup().get();
        Preference fix = prefs.findPreference("fix_widgets");
        fix.getOnPreferenceClickListener().onPreferenceClick(fix);
        assertEquals("No widget found", ShadowToast.getTextOfLatestToast());

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout_list);
        RouteItem stop = new RouteItem("Ratusz");
        stop.name = "Ratusz";
        UiUtils.addToFavorites(prefs, stop);
        app.getSharedPreferences("mmpk_widget", Context.MODE_PRIVATE).edit()   // as the configuration screen saves it
                .putInt("CFG_WIDGET_CITY_ID" + id, 32).putString("CFG_WIDGET_FAV_NAME" + id, "Ratusz").commit();
        fix.getOnPreferenceClickListener().onPreferenceClick(fix);
        assertEquals("Repair started", ShadowToast.getTextOfLatestToast());
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(WidgetProvider.class.getName(), sent.getComponent().getClassName());
        new WidgetProvider().onReceive(app, sent);
        AppDriver.settle(() -> widgets.getViewFor(id).findViewById(R.id.name) != null, 5000);
        assertEquals("Ratusz", ((TextView) widgets.getViewFor(id).findViewById(R.id.name)).getText().toString());
    }
}
