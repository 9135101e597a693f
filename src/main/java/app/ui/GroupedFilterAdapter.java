/*
 * Shows filtered bike station lists, split into groups, in a RecyclerView with a title row before
 * each group. Every position is found by walking groupFilter.filteredLists and skipping null or
 * empty groups, and when exactly one group is non-empty its title row is dropped. View types
 * encode the group index k as 2k for a title and 2k+1 for a station row. onCreateViewHolder stores
 * that type in the holder, and onBindViewHolder reads it back to get the title index and to decide
 * whether distance is shown. getItemCount, getItemViewType and getItemAt must therefore map
 * positions the same way.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.data.BikeStation;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.view.CompassArrowView;
import app.util.AppUtils;

public final class GroupedFilterAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Holds the original and the filtered group lists, and is also the Filter returned by
     * getFilter.
     */
    public SearchFilter groupFilter;
    /**
     * Group titles indexed by the same group index k as filteredLists.
     */
    public ArrayList titles;

    public androidx.appcompat.app.ScreenClickListener onRowClickListener;
    public androidx.appcompat.app.ScreenClickListener onCheckClickListener;
    public LayoutInflater inflater;



    /**
     * Each non-empty group adds its size plus one title row: sizes 3 and 2 give 4 + 3 = 7 rows,
     * while a single non-empty group of 3 gives 3 because its title is not shown.
     */
    public int getItemCount() {
        int c = 0;
        int d = 0;

        List[] i2 = groupFilter.filteredLists;
        for (int k = 0; k < i2.length; k++) {
            List g = i2[k];
            if (g != null && !g.isEmpty()) {
                c += g.size() + 1;
                d++;
            }
        }
        if (d == 1) {
            return c - 1;
        } else {
            return c;
        }
    }

    /**
     * Ids are the hashCode of whatever getItemAt returns, title or station; a position with no
     * item yields 0.
     */
    public long getItemId(int offset) {
        Object bsi = getItemAt(offset);
        if (bsi == null) {
            return 0;
        } else {
            return bsi.hashCode();
        }
    }

    public int getItemViewType(int offset) {
        // First pass counts non-empty groups, which decides whether title rows exist.
        int e = 0;

        List[] i = groupFilter.filteredLists;
        for (int k = 0; k < i.length; k++) {
            List g = i[k];
            if (g != null && !g.isEmpty()) {
                e++;
            }
        }

        i = groupFilter.filteredLists;
        for (int k = 0; k < i.length; k++) {
            List g = i[k];
            if (g != null && !g.isEmpty()) {
                // offset drops by each skipped group's size plus its title until it lands inside a
                // group, and offset - 1 < size means offset is at most size. With sizes 3 and 2,
                // offset 4 becomes 0 in group 1 and gives type 2 (its title), while offset 5
                // becomes 1 and gives type 3.
                if ((offset - 1) < g.size()) {
                    if (e != 1 && offset == 0) {
                        return k * 2; //tytul
                    } else {
                        return k * 2 + 1; //przystanek
                    }
                } else {
                    offset -= g.size() + 1;
                }
            }
        }
        // Reached only for a position past every group.
        return 0;
    }


    public void onBindViewHolder(RecyclerView.ViewHolder obj0, int pos) {
        if (obj0 instanceof TextViewHolder) {
            TextViewHolder holder = (TextViewHolder) obj0;
            // position holds the view type 2k, so halving it gives the group index of the title.
            holder.label.setText((CharSequence) titles.get(holder.position / 2));

        } else {
            BikeStation model = (BikeStation) getItemAt(pos);
            StopRowViewHolder holder = (StopRowViewHolder) obj0;

            holder.nameView.setText(model.name);

            // bikeCount 255 is shown as 5+, -1 as a question mark, and any other value as its
            // number.
            if (model.bikeCount == 255) {
                holder.codeView.setText("5+");
            } else if (model.bikeCount == -1) {
                holder.codeView.setText("?");
            } else {
                holder.codeView.setText(Integer.toString(model.bikeCount));
            }

            // holder.distance holds the view type, and type / 2 == 1 is true only for types 2 and
            // 3, so the distance panel appears only on station rows of group index 1 with a known
            // distance; every other row hides it.
            if (model.distance != -1 && (holder.distance / 2 == 1)) {
                holder.timeView.setText(AppUtils.formatDistance(model.distance));
                holder.rowView.setVisibility(View.VISIBLE);
                // A bearing of -1 keeps the arrow's space but makes it invisible.
                if (model.bearing == -1) {
                    holder.compassView.setVisibility(View.INVISIBLE);
                } else {
                    holder.compassView.setBearing(model.bearing);
                    holder.compassView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rowView.setVisibility(View.GONE);
            }

            // The star icon carries the station as its tag, since one onCheckClickListener is
            // shared by all rows.
            holder.iconView.setTag(model);
            if (model.favorite) {
                holder.iconView.setImageResource(R.drawable.ic_star);
            } else {
                holder.iconView.setImageResource(R.drawable.ic_star_empty);
            }
        }
    }

    /**
     * The second parameter is the view type: even types get a title row, odd types a station row,
     * and the type is kept in the holder for binding.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int offset) {
        View view;
        StopRowViewHolder holder;

        if (offset % 2 == 0) {
            view = inflater.inflate(R.layout.list_item_title_row, parent, false);
            TextViewHolder obj0 = new TextViewHolder(view);
            obj0.label = (TextView) view.findViewById(R.id.text);
            obj0.position = offset;
            return obj0;
        } else {
            view = inflater.inflate(R.layout.bike_station_row, parent, false);
            holder = new StopRowViewHolder(view);

            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.iconView = (ImageView) view.findViewById(R.id.checkBox);
            holder.codeView = (TextView) view.findViewById(R.id.count);
            holder.timeView = (TextView) view.findViewById(R.id.distance);
            holder.rowView = view.findViewById(R.id.rightPanel);
            holder.compassView = (CompassArrowView) view.findViewById(R.id.compass);

            holder.iconView.setOnClickListener(onCheckClickListener);

            holder.distance = offset;
            view.setOnClickListener(onRowClickListener);
            return holder;
        }
    }

    public Filter getFilter() {
        return groupFilter;
    }

    /**
     * Returns group i from the unfiltered lists.
     */
    public List getGroup(int i) {
        return groupFilter.originalLists[i];
    }

    public Object getItemAt(int offset) {
        int b = 0;

        List[] i = groupFilter.filteredLists;
        for (int k = 0; k < i.length; k++) {
            List g = i[k];
            if (g != null && !g.isEmpty()) {
                b++;
            }
        }

        i = groupFilter.filteredLists;
        for (int k = 0; k < i.length; k++) {
            List g = i[k];
            if (g != null && !g.isEmpty()) {
                // Same walk as getItemViewType: with one non-empty group there is no title, so
                // offset indexes the list directly; otherwise offset 0 is the title and offset n
                // is station n - 1.
                if ((offset - 1) < g.size()) {
                    if (b == 1) {
                        return g.get(offset);
                    } else {
                        if (offset == 0) {
                            return titles.get(k);
                        } else {
                            return g.get(offset - 1);
                        }
                    }
                } else {
                    offset -= g.size() + 1;
                }
            }
        }

        // Null when the position lies past the last group.
        return null;
    }
}
