/*
 * Hands the widget host a RouteListViewsFactory built from the application context and the
 * incoming intent, which supplies the rows of the widget's list.
 */
package pl.solroren.mobilempk.ui.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.RouteListViewsFactory;

public class ListWidgetService extends RemoteViewsService {

    @Override
    public final RemoteViewsService.RemoteViewsFactory onGetViewFactory(Intent paramIntent) {
        return new RouteListViewsFactory(getApplicationContext(), paramIntent);
    }

}
