/*
 * Filters adapter.items by case-insensitive substring match, leaving out names in excluded, and
 * publishes the result into adapter.filteredItems before notifying the adapter.
 */
package app.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StopSearchFilter extends Filter {
    public final SelectLineAdapter adapter;
    public final HashSet excluded;

    public StopSearchFilter(SelectLineAdapter a, HashSet excluded) {
        this.adapter = a;
        this.excluded = excluded;
    }

    public final FilterResults performFiltering(CharSequence prefix) {
        ArrayList filtered = new ArrayList(adapter.items.size());

        if (prefix != null && prefix.length() != 0) {
            // Both sides are upper-cased with the default locale, so the match ignores case.
            String query = prefix.toString().toUpperCase();
            // A copy is used so excluded is not changed, and each excluded name hides only its
            // first match: items ["A", "A"] with excluded {"A"} and query "A" give one "A".
            HashSet byName = new HashSet(excluded);

            Iterator iterator = adapter.items.iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                if (name.toUpperCase().contains(query)) {
                    if (byName.contains(name)) {
                        byName.remove(name);
                    } else {
                        filtered.add(name);
                    }
                }
            }
        } else {
            // A null or empty prefix returns every item, and the exclusion set is not applied in
            // that case.
            filtered.addAll(adapter.items);
        }

        FilterResults fr = new FilterResults();
        fr.values = filtered;
        fr.count = filtered.size();

        return fr;
    }

    public final void publishResults(CharSequence prefix, FilterResults results) {
        adapter.filteredItems = (List) results.values;
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetInvalidated();
    }
}
