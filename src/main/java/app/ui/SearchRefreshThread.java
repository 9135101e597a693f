/*
 * Runs on its own thread to redo the activity's current search in the chosen mode and reload its
 * result buffer. Failures are posted to the UI handler as an ErrorCallback. The final
 * ScreenRunnable post and the taskRunning reset happen whether or not the reload worked.
 */
package app.ui;

import android.os.Handler;

import app.handlers.ErrorCallback;
import app.model.RouteSearch;
import app.model.SearchMode;
import app.schedule.ConnectionBuffer;
import app.schedule.RouteSegment;
import pl.solroren.mobilempk.ui.SearchResultsActivity;

public final class SearchRefreshThread extends Thread {

    public final SearchResultsActivity activity;
    public final boolean showNotOptimal;

    public SearchRefreshThread(SearchResultsActivity activity, boolean showNotOptimal) {
        this.activity = activity;
        this.showNotOptimal = showNotOptimal;
    }

    @Override
    public void run() {
        SearchResultsActivity a = activity;
        Handler uiHandler = a.uiHandler;

        try {
            // searchTask must be set. If it is null, the NullPointerException is caught and posted
            // like any other failure.
            ConnectionBuffer buffer = a.searchTask.items;
            boolean showNotOptim = showNotOptimal;
            RouteSearch search = buffer.source;
            if (showNotOptim) {
                search.searchMode = SearchMode.showNotOptimalRides;
            } else {
                search.searchMode = SearchMode.showSimilarToOptimalRides;
            }

            search.advanceBy(0);
            // empty the buffer before filling it again
            buffer.loadedCount = 0;
            // The fresh array has capacity slots, so old entries are dropped rather than
            // overwritten by fill.
            buffer.entries = new RouteSegment[buffer.capacity];
            buffer.fill(40, null);
        } catch (Throwable e) {
            uiHandler.post(new ErrorCallback(10, this, e));
        } finally {
            uiHandler.post(new androidx.lifecycle.ScreenRunnable(28, this));
            // This flag is written on this thread after the post, so the posted runnable is not
            // ordered against it.
            a.taskRunning = false;
        }
    }
}
