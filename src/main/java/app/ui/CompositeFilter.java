/*
 * Passes the constraint to a composite source, which filters its children in place. It returns
 * empty results and then tells the search adapter to redraw.
 */
package app.ui;

import android.widget.Filter;

public final class CompositeFilter extends Filter {
    public SearchBusStopAdapter callback;
    public CompositeSource compositeSource;

    @Override
    public final synchronized FilterResults performFiltering(CharSequence constraint) {
        this.compositeSource.applyFilter(constraint);
        return new FilterResults();
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        this.callback.notifyDataSetChanged();
    }
}
