/*
 * Shows the name of each BusStopGroup in items next to the same location icon, using row positions
 * as ids. Both inflater and items are assigned from outside and must be set before the list uses
 * the adapter.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import groups.BusStopGroup;
import pl.solroren.mobilempk.R;

public final class IconListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList items;

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup vg) {
        if (view == null) {
            // The icon is the same for every row, so it is set only when a view is first inflated,
            // and recycled views keep it.
            view = inflater.inflate(R.layout.row_with_icon_wrap_line, null);
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.location_32);
        }
        // Every element of items must be a BusStopGroup, or this cast fails.
        BusStopGroup d = (BusStopGroup) items.get(pos);
        ((TextView) view.findViewById(R.id.name)).setText(d.name);
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }
}
