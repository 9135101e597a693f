package androidx.lifecycle;

import java.util.ArrayList;

import app.server.ServerClient;
import app.ui.BusStopScheduleLoadTask;
import app.ui.SearchRefreshThread;
import app.ui.StopNameFilter;
import app.util.AppLog;
import app.util.UiUtils;

/**
 * The app's merged runnable; kind picks the body, target is what the body acts on.
 */
public final class ScreenRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScreenRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 25: {
                // Few stops match the typed text: addresses from the geocoder are offered after them.
                StopNameFilter filter = (StopNameFilter) target;
                String query = filter.lastQuery;
                try {
                    ArrayList found = new ServerClient().searchAddresses(filter.owner.appState.city.cityId, query);
                    // Answers to an older query are dropped.
                    if (found != null && query.equals(filter.lastQuery)) {
                        filter.delayHandler.post(() -> {
                            filter.allResults = found;
                            filter.owner.notifyDataSetChanged();
                        });
                    }
                } catch (Throwable t) {
                    AppLog.getInstance().logThrowable(t);
                }
                return;
            }
            case 26:
                // The stop timetable is on screen: its tip is offered once.
                UiUtils.showTipOfDay(((BusStopScheduleLoadTask) target).activity);
                return;
            case 28:
                // The results were searched again: the list shows the refilled buffer.
                ((SearchRefreshThread) target).activity.searchTask.notifyDataSetChanged();
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
