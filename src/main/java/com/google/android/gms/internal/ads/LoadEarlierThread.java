package com.google.android.gms.internal.ads;

import app.glue.ScreenCallback;
import app.schedule.ConnectionBuffer;
import app.schedule.RouteSegment;
import app.ui.BusStopScheduleAdapter;
import app.ui.SearchResultsAdapter;
import app.util.AppLog;
import pl.solroren.mobilempk.ui.BusStopAllScheduleActivity;
import pl.solroren.mobilempk.ui.SearchResultsActivity;

/**
 * The "load earlier" thread of a result list; kind picks the screen.
 */
public final class LoadEarlierThread extends Thread {
    public final Object activity;
    public final Object adapter;
    public final int kind;

    public LoadEarlierThread(Object activity, Object adapter, int kind) {
        this.activity = activity;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // A stop's departures: the list starts earlier and is redrawn.
                BusStopAllScheduleActivity a = (BusStopAllScheduleActivity) activity;
                BusStopScheduleAdapter list = (BusStopScheduleAdapter) adapter;
                try {
                    list.schedule.setLimit(-60);
                    a.handler.post(list::notifyDataSetChanged);
                } catch (Throwable t) {
                    a.handler.post(() -> AppLog.getInstance().showErrorDialog(t, a, true));
                }
                return;
            }
            case 2: {
                // Search results: the search goes back an hour and the list is filled again.
                SearchResultsActivity a = (SearchResultsActivity) activity;
                try {
                    ConnectionBuffer buffer = ((SearchResultsAdapter) adapter).items;
                    buffer.source.advanceBy(-60);
                    buffer.loadedCount = 0;
                    buffer.entries = new RouteSegment[buffer.capacity];
                    buffer.fill(40, null);
                    a.uiHandler.post(new ScreenCallback(16, a));
                } catch (Throwable t) {
                    a.uiHandler.post(() -> AppLog.getInstance().showErrorDialog(t, a, true));
                } finally {
                    a.taskRunning = false;
                }
                return;
            }
            default:
                return;
        }
    }
}
