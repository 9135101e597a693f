package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;

import holders.ContextHolder;
import app.server.ServerClient;
import app.util.AppLog;
import app.util.AppUtils;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;

/**
 * Waits until the typed query stops changing, then fetches matching results
 * from the server and posts them to the fragment's handler.
 */
public final class SearchSuggestionThread extends Thread {
	public final SearchBusStopFragment fragment;
	public String pendingQuery;
	public boolean resultReady;
	private boolean searchNeeded;
	public final int waitMillis;
	public final int minLength;
	public boolean running;
	public final ProgressBar progressBar;
	public final View resultsView;

	public SearchSuggestionThread(SearchBusStopFragment fragment, int minLen, int waitMs, ProgressBar progressBar, View resultsView) {
		super();
		this.running = true;
		this.fragment = fragment;
		this.waitMillis = waitMs;
		this.minLength = minLen;
		this.progressBar = progressBar;
		this.resultsView = resultsView;
	}

	/**
	 * A null query clears the pending search. The progress bar shows only when the trimmed query
	 * changes and a connection is active.
	 */
	public final synchronized void setQuery(String query) {
		if (query == null)
			pendingQuery = null;
		else {
			if (!query.trim().equals(this.pendingQuery) && AppUtils.hasActiveConnection(this.fragment.requireActivity())) {
				this.progressBar.setVisibility(View.VISIBLE);
				this.resultsView.setVisibility(View.INVISIBLE);
				this.searchNeeded = true;
			}
			this.pendingQuery = query.trim();
		}
		// Setting resultReady makes the waiting loop sleep for another full period, so typing
		// postpones the search.
		this.resultReady = true;
		notifyAll();
	}

	@Override
	public final void run() {
		AppLog.getInstance();
		String pendingQueryCopy = null;
		String searchedQuery = null;

		while (this.running) {
			try {
				// search only once the query stayed unchanged for a whole wait period
				String query;
				boolean needed;
				synchronized (this) {
					query = this.pendingQuery;
					needed = this.searchNeeded;
				}
				// A search runs only if the query equals the copy taken before the last quiet wait
				// and differs from the last query searched, so the same query is fetched again
				// only when it was re-entered while the progress bar was shown.
				if (query != null && query.equals(pendingQueryCopy) && (needed || !query.equals(searchedQuery))
						&& AppUtils.hasActiveConnection(this.fragment.requireActivity())) {
					synchronized (this) {
						if (query.equals(this.pendingQuery))
							this.searchNeeded = false;
					}
					searchedQuery = query;
					ArrayList results = new ServerClient().searchAddresses(this.minLength, searchedQuery);
					this.fragment.handler.post(new ContextHolder(23, this, results, false)
					);
					continue;
				}

				pendingQueryCopy = this.pendingQuery;
				// The wait repeats while setQuery keeps arriving. With waitMillis 500 and a key
				// every 300 ms, no search starts until typing pauses.
				do {
					synchronized (this) {
						this.resultReady = false;
						wait(this.waitMillis);
					}
				} while (this.resultReady);
				continue;
			} catch (InterruptedException e) {

			} catch (Throwable e) {
				// A failed search shows no addresses, so the progress bar gives way to the list.
				AppLog.getInstance().logWarningThrowable(e);
				this.fragment.handler.post(new ContextHolder(23, this, new ArrayList(), false));
				continue;
			}
			// Only an InterruptedException reaches this break and ends the thread; other errors
			// keep it looping.
			break;
		}
		AppLog.getInstance();
	}
}
