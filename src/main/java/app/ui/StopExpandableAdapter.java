/*
 * Backs an expandable list where each group is a route direction from groups.directions and each
 * child is one of its stops. Ids pack the group and child as group*1024 + child + 1, with slot 0
 * of each 1024 block reserved for the group itself, and getItemAt reverses that packing. Group
 * rows show the direction name and a map button, visible only when expanded and tagged with the
 * group index for the shared mapClickListener. Child rows get their styling from the stop's flags,
 * a route icon from the stop's place in the direction, and an alias from nameFormatter.
 */
package app.ui;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.StopCoordinates;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SelectBusStopActivity;

public final class StopExpandableAdapter extends BaseExpandableListAdapter {
    public final LayoutInflater inflater;
    public final int indent;
    public final StopCoordinates nameFormatter;
    public final model.ClassDef groups;
    public final androidx.appcompat.app.ScreenClickListener mapClickListener;
    public final app.ui.helpers.ActivityCallbackHandler mapOpener;

    public StopExpandableAdapter(SelectBusStopActivity ctx, model.ClassDef data, StopCoordinates formatter, app.ui.helpers.ActivityCallbackHandler callback) {
        groups = data;
        inflater = LayoutInflater.from(ctx);
        nameFormatter = formatter;
        // Converts 15dp to pixels for the display, e.g. 30 px at density 2.0; it is used as the
        // left padding of italic stop rows.
        indent = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ctx.getResources().getDisplayMetrics());
        mapOpener = callback;
        // Created once and set on every inflated group row; it receives this adapter.
        mapClickListener = new androidx.appcompat.app.ScreenClickListener(18, this);
    }

    /**
     * Position 2051 is 2*1024 + 3, giving directions[2].stops[2]; a remainder of 0 returns the
     * direction itself.
     */
    public Object getItemAt(long position) {
        return (position % 1024L) == 0L ?
                groups.directions[(int) (position / 1024L)] :
                groups.directions[(int) (position / 1024L)].stops[(int) (position % 1024L) - 1];
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groups.directions[groupPosition].stops[childPosition];
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The arithmetic is done in int and widened afterwards, and ids stay distinct only while a
        // direction has at most 1023 stops.
        return groupPosition * 1024 + childPosition + 1;
    }

    public View getChildView(
            final int groupPosition,
            final int childPosition,
            final boolean isLastChild,
            View convertView,
            ViewGroup parent) {
        Object obj2;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_bs_child_row, parent, false);
        }
        obj2 = getChild(groupPosition, childPosition);
        TextView tv = convertView.findViewById(R.id.busStopName);
        tv.setText(((model.BusStopItem) obj2).name);
        int i = ((model.BusStopItem) obj2).flags;
        // Bit 2 gives an italic, indented row and otherwise both are reset, because a recycled
        // convertView keeps the previous row's typeface and padding.
        if ((i & 2) != 0) {
            tv.setTypeface(null, Typeface.ITALIC);
            tv.setPadding(indent, 0, 0, 0);
        } else {
            tv.setTypeface(null, Typeface.NORMAL);
            tv.setPadding(0, 0, 0, 0);
        }
        // Bit 1 puts the on_request drawable at the end of the text; the else branch clears any
        // drawable left by a recycled row.
        if ((((model.BusStopItem) obj2).flags & 1) != 0) {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.on_request, 0);
        } else {
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        ImageView pathIcon = convertView.findViewById(R.id.icon);
        boolean onRequest = (i & 1) != 0;
        boolean first = childPosition == 0;
        // The check uses the length of the stop's own direction's stop list rather than the group
        // index.
        boolean last = childPosition >= ((model.BusStopItem) obj2).direction.stops.length - 1;
        inflater.getContext();
        pathIcon.setImageResource(icons.RouteIcons.pathIcon(onRequest, first, last));
        TextView tvTable = convertView.findViewById(R.id.tableName);
        // The alias is looked up by the stop's position field.
        tvTable.setText(nameFormatter.getAlias(((model.BusStopItem) obj2).position));
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return groups.directions[groupPosition].stops.length;
    }

    public Object getGroup(int groupPosition) {
        return groups.directions[groupPosition];
    }

    public int getGroupCount() {
        return groups.directions.length;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition * 1024;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View label;
        if (convertView == null) {
            label = inflater.inflate(R.layout.select_bs_group_row, parent, false);
            // The listener is attached only when a row is inflated, and a recycled row keeps it.
            label.findViewById(R.id.showOnMapButton).setOnClickListener(mapClickListener);
        } else {
            label = convertView;
        }

        TextView tv = label.findViewById(R.id.directionName);
        tv.setText(((model.Direction) getGroup(groupPosition)).name);
        View mapBtn = label.findViewById(R.id.showOnMapButton);
        mapBtn.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        // The tag is rewritten on every bind because a recycled row can move to another group, and
        // the shared listener can only tell groups apart by this tag.
        mapBtn.setTag(Integer.valueOf(groupPosition));
        return label;
    }

    /**
     * The packed ids from getGroupId and getChildId are what make a true answer here hold.
     */
    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
