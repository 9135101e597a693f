/*
 * Supplies the rows of a widget list from the PARAM_DATA string the renderers build. The
 * constructor splits it on '#@#' into items and reads PARAM_WIDGET_TYPE, and getCount and
 * getViewAt interpret items by that type. Types 1 and 2 take four consecutive items per row in
 * different row layouts, while type 3 takes one HTML item per row. Every row's click fill-in
 * intent carries the fix-widgets action aimed at WidgetProvider.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.util.AppLog;
import app.util.AppUtils;

import java.util.ArrayList;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.widget.WidgetProvider;

public final class RouteListViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public final Context context;
    /**
     * Flat fields in the order the renderer appended them; read by index and never modified.
     */
    public final String[] items;
    /**
     * A missing extra gives -1, which getCount treats as an empty list.
     */
    public final int widgetType;

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onDataSetChanged() {
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are positions, which stay stable because items is fixed at construction and
        // onDataSetChanged does nothing.
        return true;
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return null;
    }

    @Override
    public final int getCount() {
        int widgetType = this.widgetType;
        String[] items = this.items;
        if (widgetType != 1) {
            if (widgetType != 2) {
                return widgetType == 3 ? items.length : 0;
            } else {
                // Four items per row, so 80 items give 20 rows; items past the last full group of
                // four are not shown.
                return items.length / 4;
            }
        }
        return items.length / 4;
    }

    @Override
    public final RemoteViews getViewAt(int position) {
        int widgetType = this.widgetType;
        Context context = this.context;
        String[] items = this.items;
        if (widgetType != 1) {
            if (widgetType != 2) {
                if (widgetType != 3) {
                    // Unknown types are reported and yield a null row.
                    AppLog.getInstance().reportError("Brak typu widoku o nr: " + widgetType);
                    return null;
                } else {
                    RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_layout_line_schedule_list_row);
                    // Parsed with Html.fromHtml, so tags in the stored text render as formatting.
                    row.setTextViewText(R.id.view, Html.fromHtml(items[position]));
                    row.setOnClickFillInIntent(R.id.view, new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FIX_WIDGETS", null, context, WidgetProvider.class));
                    return row;
                }
            } else {
                RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_layout_bus_stop_schedule_list_row);
                // Row n starts at item 4n: line name, direction, time HTML, then legend text.
                int idx = position * 4;
                row.setTextViewText(R.id.lineName, items[idx]);
                row.setTextViewText(R.id.direction, items[idx + 1]);
                row.setTextViewText(R.id.time, Html.fromHtml(items[idx + 2]));
                // An empty fourth item, as written for null markers or an empty marker legend,
                // hides the legend view.
                if (items[idx + 3].length() == 0) {
                    row.setViewVisibility(R.id.legend, View.GONE);
                } else {
                    row.setViewVisibility(R.id.legend, View.VISIBLE);
                    row.setTextViewText(R.id.legend, items[idx + 3]);
                }
                row.setOnClickFillInIntent(R.id.view, new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FIX_WIDGETS", null, context, WidgetProvider.class));
                return row;
            }
        } else {
            // Type 1 fields are time HTML, change point, duration and origin list, in the order
            // ListWidgetRenderer writes them.
            RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_layout_conn_schedule_list_row);
            int idx = position * 4;
            row.setTextViewText(R.id.time, Html.fromHtml(items[idx]));
            row.setTextViewText(R.id.change, items[idx + 1]);
            row.setTextViewText(R.id.duration, items[idx + 2]);
            row.setTextViewText(R.id.lineName, items[idx + 3]);
            row.setOnClickFillInIntent(R.id.view, new Intent("pl.solroren.mobilempk.ui.widget.WidgetProvider.PARAM_FIX_WIDGETS", null, context, WidgetProvider.class));
            return row;
        }
    }

    public RouteListViewsFactory(Context ctx, Intent intent) {
        this.context = ctx;
        // PARAM_DATA is split once here, so the list content is fixed for this factory's lifetime.
        ArrayList<String> parts = AppUtils.splitByString(intent.getStringExtra("PARAM_DATA"), "#@#");
        this.items = parts.toArray(new String[parts.size()]);
        this.widgetType = intent.getIntExtra("PARAM_WIDGET_TYPE", -1);
    }
}
