/*
 * Lists line names as plain strings in a ListView, keeping a full list and a filtered list, and
 * the StopSearchFilter is built over this adapter and the starred set. updateItems replaces the
 * leading starred block of both lists with the new starred names, deduplicated and sorted. A row
 * gets the highlight color only at the first index of a starred name, and names in boldItems are
 * drawn bold.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.util.AppUtils;
import pl.solroren.mobilempk.R;

    public  final class SelectLineAdapter extends BaseAdapter implements Filterable {
        public final LayoutInflater inflater;
        public List items;
        public List filteredItems;
        public final StopSearchFilter filter;
        public final HashSet boldItems;
        public final HashSet starredItems;
        public final int selectedColor;

        public SelectLineAdapter(ArrayList items,
                                 HashSet boldItems,
                                 HashSet starredItems,
                                 LayoutInflater inflater) {
            // The highlight color for starred rows is read once from resources.
            selectedColor = inflater.getContext().getResources().getColor(R.color.orangeDark);
            this.inflater = inflater;
            this.boldItems = boldItems;
            this.starredItems = starredItems;
            this.items = items;
            // filteredItems starts as a copy of items, and updateItems treats equal sizes as the
            // full list being shown.
            this.filteredItems = new ArrayList(items);
            this.filter = new StopSearchFilter(this, starredItems);
        }

        public final boolean isStarredAt(int index) {
            String s = (String) filteredItems.get(index);
            // A starred name counts as starred only at its first index. With the list [A, B, A]
            // and A starred, index 0 gives true and index 2 gives false.
            return starredItems.contains(s) && filteredItems.indexOf(s) == index;
        }

        public final void updateItems(List newItems) {
            // Duplicates are dropped through a HashSet, and the rest are sorted with
            // AppUtils.sorter before being prepended.
            ArrayList arrayList = new ArrayList(new HashSet(newItems));
            arrayList.sort(AppUtils.sorter);
            // Prepending happens whenever the old or the new starred set is non-empty. The first
            // starredItems.size() entries are taken to be the old starred block.
            if (starredItems.size() > 0 || arrayList.size() > 0) {
                // The filtered list is rebuilt only when its size matches the full list. A
                // narrowed filtered list is left as it is.
                if (filteredItems.size() == items.size()) {
                    // subList returns a view, so the insert also writes into the list it was cut
                    // from. For example, with 2 old starred names and 10 items, subList(2, 10)
                    // drops the old block and the new names go in at index 0.
                    filteredItems = filteredItems.subList(starredItems.size(), filteredItems.size());
                    filteredItems.addAll(0, arrayList);
                }

                items = items.subList(starredItems.size(), items.size());
                items.addAll(0, arrayList);
            }
            // The set is changed only after the lists because the removals above need the old
            // size. This set is also the one held by the filter.
            this.starredItems.clear();
            this.starredItems.addAll(newItems);
            notifyDataSetChanged();
            notifyDataSetInvalidated();
        }

        @Override
        public final int getCount() {
            return filteredItems.size();
        }

        @Override
        public final Filter getFilter() {
            return filter;
        }

        @Override
        public final Object getItem(int index) {
            return filteredItems.get(index);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final int getItemViewType(int position) {
            return isStarredAt(position) ? 1 : 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = (TextView) inflater.inflate(R.layout.select_line_row, parent, false);
                // Color is set only when a row is inflated, so a recycled view keeps the color it
                // was created with. getViewTypeCount returning 2 keeps starred and plain rows in
                // separate recycle pools.
                int itemViewType = getItemViewType(position);
                if (itemViewType == 1) {
                    textView.setTextColor(selectedColor);
                }
            }

            String s = (String) filteredItems.get(position);
            textView.setText(s);
            // Both typefaces are set because views are recycled.
            if (boldItems.contains(s)) {
                // Both are set because views are recycled.
                textView.setTypeface(null, Typeface.BOLD);
            } else {
                textView.setTypeface(null, Typeface.NORMAL);
            }
            return (View) textView;
        }

        @Override
        public final int getViewTypeCount() {
            return 2;
        }
    }
