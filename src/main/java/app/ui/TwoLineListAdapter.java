/*
 * List adapter that shows each ListEntry as two text lines, a title and a subtitle, in a dialog
 * row layout. The inflater and items must be assigned before the list first asks for rows. Ids are
 * list positions.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pl.solroren.mobilempk.R;

public final class TwoLineListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<ListEntry> items;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled row views are reused as they are, and only their two texts are rebound.
        if (view == null) {
            view = this.inflater.inflate(R.layout.two_line_dialog_list_row, viewGroup, false);
        }

        ListEntry entry = (ListEntry) this.items.get(i);
        TextView line1 = (TextView) view.findViewById(R.id.line1);
        line1.setText(entry.title);

        TextView line2 = (TextView) view.findViewById(R.id.line2);
        line2.setText(entry.subtitle);

        return view;
    }
}
