/*
 * Supplies rows for an autocomplete drop-down whose list is the filter's results followed by its
 * allResults, capped at ten rows. The StopNameFilter is built with this adapter and owns both
 * lists, so every count and item read here comes from its current state. getItem maps a flat
 * position into one of the two lists and getItemViewType classifies the item found there. getView
 * then fills a single TextView row layout with that item's text and, for stops, a city icon at the
 * end.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import model.BusStopItem;
import app.schedule.LabeledText;
import app.util.CityRelease;
import app.util.UtilFunctions;
import text.StringUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

    public final class AutocompleteAdapter extends BaseAdapter implements Filterable {
        public final LayoutInflater inflater;
        public final StopNameFilter filter;
        public final CityRelease appState;

        @Override
        public final int getCount() {
            // Caps the row count at 10. For example, 4 results plus 20 allResults gives 10 rows,
            // so positions from 10 upward are never requested.
            return Math.min(filter.results.size() + filter.allResults.size(), 10);
        }

        public AutocompleteAdapter(AbstractMapActivity activity) {
            this.inflater = LayoutInflater.from(activity);
            this.filter = new StopNameFilter(this);
            this.appState = CityRelease.getInstance(activity);
        }

        @Override
        public final Filter getFilter() {
            return this.filter;
        }

        @Override
        public final Object getItem(int position) {
            try {
                // Positions below results.size() index into results, and the rest are shifted into
                // allResults. With 3 results, position 5 reads allResults.get(2).
                if (position < filter.results.size()) {
                    return filter.results.get(position);
                }
                return filter.allResults.get(position - filter.results.size());
            } catch (Exception ex) {
                return new BusStopItem("?", "?", "?", 0, 0);
            }
        }

        @Override
        public final long getItemId(int position) {
            Object obj = getItem(position);
            if (obj==null) return 0L;
            // The id is the item's hashCode, so equal items share an id and the id does not depend
            // on position.
            return obj.hashCode();
        }

        @Override
        public final int getItemViewType(int position) {
            Object item = this.getItem(position);
            // Stops take type 2 and LabeledText takes type 1. Any other item class ends in
            // throwState.
            if (item instanceof BusStopItem) {
                return 2;
            } else if (item instanceof LabeledText) {
                return 1;
            }

            UtilFunctions.throwState("Unknown item type " + item.getClass().getName());
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused as it is, and a freshly inflated row root is cast to TextView,
            // so the row layout's root must be a TextView.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = (TextView) inflater.inflate(R.layout.autocomplete_hint_row, parent, false);
            }

            int itemViewType = getItemViewType(position);
            Object item = getItem(position);
            if (item == null) return textView;

            // The end drawable is set in both branches because a recycled row may still carry the
            // other type's icon.
            if (itemViewType == 2) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_location_city_24, 0);
                textView.setText(((BusStopItem) item).name);
            } else if (itemViewType == 1) {
                textView.setText(((LabeledText) item).text);
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                UtilFunctions.throwState(StringUtils.prefixed(itemViewType, "Unknown view type "));
                return null;
            }

            // The row keeps its item as a tag, set again on each bind.
            textView.setTag(item);
            return (View) textView;
        }
    }
