package androidx.lifecycle;

import app.model.SearchConnectionParams;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;

/**
 * Runs the offline search after the long-search warning (or at once when the warning is off).
 */
public final class OfflineSearchStart implements Runnable {

    public final SearchConnectionParamFragment fragment;
    public final SearchConnectionParams params;
    public final boolean returnConnections;

    public OfflineSearchStart(SearchConnectionParamFragment fragment, SearchConnectionParams params, boolean returnConnections) {
        this.fragment = fragment;
        this.params = params;
        this.returnConnections = returnConnections;
    }

    @Override
    public void run() {
        fragment.startSearchWithLocation(params, returnConnections);
    }
}
