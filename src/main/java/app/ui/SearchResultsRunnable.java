/*
 * Runs one of two follow-up actions for a search results task, chosen by mode. Mode 0 closes the
 * owner's activity. Any other mode registers the task's route ids with the real-time component of
 * the current city release for the search results activity.
 */
package app.ui;

import app.util.CityRelease;
import pl.solroren.mobilempk.ui.SearchResultsActivity;

public final class SearchResultsRunnable implements Runnable {
    public final int mode;
    public final SearchResultsTask owner;

    public SearchResultsRunnable(SearchResultsTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.activity.finish();
                return;
            default:
                SearchResultsTask searchResultsTask = this.owner;
                SearchResultsActivity searchResultsActivity = searchResultsTask.searchActivity;
                CityRelease.getInstance(searchResultsActivity).realTime.register(searchResultsActivity, searchResultsTask.routeIds);
                return;
        }
    }
}
