/*
 * Feeds an expandable list in which each group is a City and its children are that city's
 * LineDirection lines. Each row carries a checkbox tied to the model's checked flag through
 * CheckedStateListener. Rows are inflated once and then reused through convertView. getChild and
 * getChildrenCount guard against a missing city or line list, so rendering does not fail when
 * child data is absent. A city with an error shows only its name and changes text, with no
 * checkbox or expand icon, and reports no children. Ids pack the group position above bit 10 and
 * the child position below it.
 */
package app.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import model.City;
import model.LineDirection;
import pl.solroren.mobilempk.R;

public final class CityUpdateListAdapter extends BaseExpandableListAdapter {
    public final Context context;

    /**
     * Holds City objects; getGroup returns them uncast and callers cast them to City.
     */
    public final List groups;

    public final LayoutInflater inflater;

    /**
     * Only affects group rows without an error, deciding whether city.changes is shown under the
     * info line.
     */
    public final boolean showUsers;

    public CityUpdateListAdapter(Context context, List listGroups, boolean showUsers) {
        this.context = context;
        this.groups = listGroups;
        this.inflater = LayoutInflater.from(this.context);
        this.showUsers = showUsers;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        City city = (City)this.getGroup(groupPosition);
        // An index past the end of the lines gives null, which getChildView renders as a
        // description-only row.
        if(city == null || city.lines == null || childPosition >= city.lines.size()) {
            return null;
        } else {
            return city.lines.get(childPosition);
        }

    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // For example, group 2, child 3 gives 2048 + 3 + 1 = 2052. The +1 keeps child 0 from
        // sharing the group's id 2048, and ids stay distinct only while the child position is
        // below 1023.
        return (groupPosition << 10) + childPosition + 1;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if(convertView == null) {
            rowView = inflater.inflate(R.layout.city_update_user_line_row, parent, false);
        }

        TextView textViewLineName = (TextView) rowView.findViewById(R.id.lineName);
        TextView textViewDescription = (TextView) rowView.findViewById(R.id.description);
        TextView textViewUser = (TextView) rowView.findViewById(R.id.user);
        TextView textViewChanges = (TextView) rowView.findViewById(R.id.changes);
        CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.check);

        LineDirection item = (LineDirection) getChild(groupPosition, childPosition);
        // For a null child only the description view stays visible; its text is not set here.
        if(item == null) {
            textViewLineName.setVisibility(View.GONE);
            textViewDescription.setVisibility(View.VISIBLE);
            textViewUser.setVisibility(View.GONE);
            textViewChanges.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        } else {
            textViewLineName.setText(item.name);
            if(item.description == null || item.description.length() == 0) {
                textViewDescription.setVisibility(View.GONE);
            } else {
                textViewDescription.setVisibility(View.VISIBLE);
                textViewDescription.setText(item.description);
            }

            if(item.user != null && item.user.length() > 0) {
                textViewUser.setText(Html.fromHtml(context.getString(R.string.addedBy) + " <b>" + item.user + "</b>"));
            } else {
                textViewUser.setText("");
            }
            // only the date part before the first space
            textViewChanges.setText(context.getString(R.string.lastUpdate) + " " + item.signature.substring(0, item.signature.indexOf(" ")));

            textViewLineName.setVisibility(View.VISIBLE);
            textViewUser.setVisibility(View.VISIBLE);
            textViewChanges.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setTag(item);
            // The tag is set before setChecked, so the callback fired by setChecked writes into
            // this row's item and not into the item a recycled view showed before.
            checkBox.setOnCheckedChangeListener(new CheckedStateListener(1));
            checkBox.setChecked(item.checked);
        }
        return rowView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        City city = (City)this.getGroup(groupPosition);
        // A city with an error reports zero children, so it cannot be expanded even if it has
        // lines.
        if(city == null || city.error != null || city.lines == null) {
            return 0;
        } else {
            return city.lines.size();
        }

    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // For example, group 2 gives 2 << 10 = 2048. These position-based ids are what
        // hasStableIds promises.
        return groupPosition << 10;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View layout = convertView;
        if(convertView == null) {
            layout = inflater.inflate(R.layout.city_delete_group_row, null);
        }

        City city = (City) getGroup(groupPosition);
        TextView textViewCityName = (TextView) layout.findViewById(R.id.cityName);
        TextView textViewInfo = (TextView) layout.findViewById(R.id.info);
        TextView textViewChanges = (TextView) layout.findViewById(R.id.changes);
        View imageViewExpandIcon = (View) layout.findViewById(R.id.expandIcon);
        CheckBox checkBox = (CheckBox) layout.findViewById(R.id.check);
        textViewCityName.setText(city.name);
        // In the error case the info field shows city.changes, and the other controls are hidden.
        if(city.error != null) {
            textViewInfo.setText(city.changes);
            textViewChanges.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            imageViewExpandIcon.setVisibility(View.GONE);
        } else {
            StringBuilder fileSize = new StringBuilder();
            if(city.size > 0) {
                // Converts bytes to kilobytes by an unsigned shift that truncates: 5000 bytes
                // shows " (4 KB)", and any size from 1 to 1023 shows " (0 KB)".
                fileSize.append(" (").append(city.size >>> 10).append(" KB)");
            }

            textViewInfo.setText(city.info + fileSize);
            if(!showUsers || city.changes == null || city.changes.length() == 0) {
                textViewChanges.setVisibility(View.GONE);
            } else {
                textViewChanges.setVisibility(View.VISIBLE);
                textViewChanges.setText(city.changes);
            }
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setTag(city);
            checkBox.setOnCheckedChangeListener(new CheckedStateListener(0));
            checkBox.setChecked(city.checked);

            // The expand icon appears only when getChildrenCount finds lines, which it never does
            // for error cities.
            if(getChildrenCount(groupPosition) > 0) {
                imageViewExpandIcon.setVisibility(View.VISIBLE);
            } else {
                imageViewExpandIcon.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true only for a null placeholder child; real line rows are not selectable and
        // take input through their checkboxes.
        return getChild(groupPosition, childPosition) == null;
    }
}
