package pl.solroren.mobilempk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import app.util.UiUtils;
import com.google.android.play.core.appupdate.b_2;
import favorites.RouteItem;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.FaqActivity;
import pl.solroren.mobilempk.ui.LogonActivity;

/** A widget set up with a favourite stop shows that stop's next departures. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigurationActivityTest {

    @After
    public void unpaid() {
        AppDriver.unpay();
    }

    @Test
    public void favouriteStopWidgetShowsDepartures() throws Exception {
        Application app = favourites("Ratusz", "Dworzec");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout_list);
        Activity config = configure(WidgetConfigurationActivity.class, id, "Ratusz");
        AppDriver.settle(() -> false, 3000);

        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        View shown = widgets.getViewFor(id);
        assertEquals("Ratusz", ((TextView) shown.findViewById(R.id.name)).getText().toString());

        // Its rows come from ListWidgetService, fed by the intent that the widget's list adapter names.
        app.widget.WidgetParams params = WidgetProvider.getUpdater().cache.get(id);
        Intent rowsIntent = adapterIntent(params.renderer.buildRemoteViews(params, new Date(), app));
        RemoteViewsService.RemoteViewsFactory rows = Robolectric.buildService(ListWidgetService.class).create().get()
                .onGetViewFactory(rowsIntent);
        assertEquals(20, rows.getCount());
        View row = rows.getViewAt(0).apply(app, null);
        String line = ((TextView) row.findViewById(R.id.lineName)).getText().toString();
        assertTrue(line, line.equals("1") || line.equals("10"));

        // Configured again with another favourite, the widget shows the new choice.
        configure(WidgetConfigurationActivity.class, id, "Dworzec");
        assertTrue(AppDriver.settle(() -> "Dworzec".equals(text(widgets, id, R.id.name)), 5000));
    }

    /** 2x widgets: unpaid they show the Pro-only text; paid, the favourite chosen last. */
    @Test
    public void sizedWidgetIsProOnly() throws Exception {
        Application app = favourites("Ratusz", "Dworzec");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(Widget2x2Provider.class, R.layout.widget_layout_info);
        WidgetUpdateService service = Robolectric.buildService(WidgetUpdateService.class).create().get();
        configure(Widget2x2ConfigurationActivity.class, id, "Ratusz");
        serve(service);
        assertTrue(AppDriver.settle(() -> "Widgety są dostępne tylko w wersji Pro".equals(text(widgets, id, R.id.info)), 10000));

        AppDriver.paidAccount("t13-widget", "tajne");
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class).setup().get();
        ((EditText) logon.findViewById(R.id.login)).setText("t13-widget");
        ((EditText) logon.findViewById(R.id.password)).setText("tajne");
        logon.findViewById(R.id.logon).performClick();
        assertTrue(AppDriver.settle(() -> b_2.x(app, 0), 10000));

        // The provider's minute tick, from the alarm that it set, starts the service for its widgets
        // (the first tick of a run at 00:00 is skipped, as AbstractWidgetProvider says).
        AppDriver.settle(() -> java.time.LocalTime.now().getHour() + java.time.LocalTime.now().getMinute() > 0, 61000);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        AppDriver.settle(() -> false, 100);
        assertEquals(Widget2x2Provider.class.getName(),
                shadowOf(app).peekNextStartedService().getStringExtra("PARAM_WIDGET_PROVIDER_CLASS"));
        serve(service);
        configure(Widget2x2ConfigurationActivity.class, id, "Dworzec");
        serve(service);
        assertTrue(AppDriver.settle(() -> "Dworzec".equals(text(widgets, id, R.id.name)), 10000));
    }

    private static Application favourites(String... names) throws Exception {
        AppDriver.installCity();
        Activity screen = Robolectric.buildActivity(FaqActivity.class).setup().get();
        for (String name : names) {
            RouteItem stop = new RouteItem(name);
            stop.name = name;
            UiUtils.addToFavorites(screen, stop);
        }
        return RuntimeEnvironment.getApplication();
    }

    /** The widget's configuration screen as its host opens it: city (when none is set), favourite, OK. */
    private static Activity configure(Class<? extends Activity> screen, int id, String favourite) throws Exception {
        Activity config = Robolectric.buildActivity(screen, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        if (config.findViewById(R.id.city).getTag(R.id.ELEM_ID) == null)
            pick(config.findViewById(R.id.city), AppDriver.server().cityName());
        pick(config.findViewById(R.id.dataSource), favourite);
        config.findViewById(R.id.ok).performClick();
        return config;
    }

    private static void pick(View button, String item) {
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        AppDriver.settle(() -> ShadowDialog.getLatestDialog() != before && list() != null, 10000);
        ListView list = list();
        for (int i = 0; i < list.getCount(); i++)
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError(item + " not offered");
    }

    /** The item list of the latest dialog; the screens build theirs with either AlertDialog class. */
    private static ListView list() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView() : null;
    }

    /** Hands the service starts that the app asked for to the running service, as the host does. */
    private static void serve(WidgetUpdateService service) {
        for (Intent start; (start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            service.onStartCommand(start, 0, 1);
    }

    private static String text(ShadowAppWidgetManager widgets, int id, int view) {
        TextView text = widgets.getViewFor(id).findViewById(view);
        return text == null ? null : text.getText().toString();
    }

    /** The service intent of a RemoteViews.setRemoteAdapter call (the host reads it from the actions). */
    private static Intent adapterIntent(RemoteViews views) throws Exception {
        Field actions = RemoteViews.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        for (Object action : (List<?>) actions.get(views))
            for (Field field : action.getClass().getDeclaredFields())
                if (field.getType() == Intent.class) {
                    field.setAccessible(true);
                    return (Intent) field.get(action);
                }
        throw new AssertionError("no adapter intent");
    }
}
