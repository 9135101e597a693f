/*
 * Autocomplete filter that collects at most 10 stops whose text matches the query's split words
 * and that have at least one departure, then tells the owner adapter to refresh. When fewer than
 * 10 stops match, it schedules message 100 on delayHandler after 300 ms, replacing any pending
 * one, and SuggestionHandler acts on that message using lastQuery.
 */
package app.ui;

import android.os.Handler;
import android.widget.Filter;

import java.util.ArrayList;

public final class StopNameFilter extends Filter {

    public final AutocompleteAdapter owner;
    public final Handler delayHandler;
    public String lastQuery;
    public ArrayList results;
    public ArrayList allResults;

    public StopNameFilter(AutocompleteAdapter a_) {
        this.results = new ArrayList();
        this.allResults = new ArrayList();
        this.owner = a_;
        this.delayHandler = new Handler(new SuggestionHandler(this));
    }

    public FilterResults performFiltering(CharSequence sequence) {
        // String.valueOf turns a null query into the text "null".
        lastQuery = String.valueOf(sequence);

        ArrayList filtered = new ArrayList();
        char[][] syllables = model.DataSource.splitWords(sequence);

        ArrayList allStops = (ArrayList) owner.appState.getNetwork().getStops();
        for (int index = 0, size = allStops.size(); index < size; ++index) {
            app.schedule.LabeledText stop = (app.schedule.LabeledText) allStops.get(index);
            if (!model.DataSource.matches(stop.text, syllables))
                continue;
            // Stops with no departures are skipped, even when their names match.
            if (owner.appState.release.cityRouter.countDepartures(stop.index) <= 0)
                continue;
            filtered.add(stop);
            // The scan stops at the first 10 hits, so later stops in the network list are never
            // checked.
            if (filtered.size() >= 10)
                break;
        }

        results = filtered;
        FilterResults fr = new FilterResults();
        fr.count = filtered.size();
        fr.values = filtered;

        if (filtered.size() < 10) {
            // Removing the pending message first means fast typing leaves only one delayed
            // message, 300 ms after the latest filter call.
            this.delayHandler.removeMessages(100);
            this.delayHandler.sendEmptyMessageDelayed(100, 300L);
        }

        return fr;
    }

    /**
     * The values in filterResults are not used here; the owner is only notified.
     */
    public void publishResults(CharSequence charSeq, FilterResults filterResults) {
        owner.notifyDataSetChanged();
    }
}
