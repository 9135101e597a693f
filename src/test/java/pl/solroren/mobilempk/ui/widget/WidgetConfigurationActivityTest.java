package pl.solroren.mobilempk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import app.util.UiUtils;
import favorites.RouteItem;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.FaqActivity;

/** J41: a widget set up with a favourite stop shows that stop's next departures. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigurationActivityTest {

    @Test
    public void favouriteStopWidgetShowsDepartures() throws Exception {
        AppDriver.installCity();
        Context app = RuntimeEnvironment.getApplication();
        RouteItem stop = new RouteItem("Ratusz");
        stop.name = "Ratusz";
        UiUtils.addToFavorites(Robolectric.buildActivity(FaqActivity.class).setup().get(), stop);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout_list);
        Activity config = Robolectric.buildActivity(WidgetConfigurationActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        config.findViewById(R.id.dataSource).performClick();
        AppDriver.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sources.performItemClick(null, 0, 0);
        config.findViewById(R.id.ok).performClick();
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
