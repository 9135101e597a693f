/*
 * Feeds an expandable list of downloadable cities grouped by country: each group is a list of
 * City, its header shows the country of its first city, and each child row shows the name, a live
 * badge and either pending changes or size info. Passed-in views are reused, and the user-lines
 * button gets its click listener only when its row is first inflated. hideUserLines overrides
 * every other visibility choice for that button.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.City;
import app.ui.helpers.ActivityCallbackHandler;
import app.util.MultiActionClickListener;
import pl.solroren.mobilempk.R;

public final class CityDownloadAdapter extends BaseExpandableListAdapter {

    public LayoutInflater inflater;
    public ArrayList<List<City>> groups;
    public ActivityCallbackHandler cityFilter;
    public boolean hideUserLines;

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group ids are multiples of 1024 and child ids add the child index plus one; group 2,
        // child 5 gives 2053. They stay apart from every group id while a group holds fewer than
        // 1023 children.
        return groupPosition * 1024 + childPosition + 1;
    }

    @Override
    public Object getChild(int groupId, int childId) {
        // Out-of-range positions give null instead of throwing.
        if (groupId < groups.size() && groupId >= 0) {
            final List list = (List) groups.get(groupId);
            return childId < list.size() && childId >= 0 ? list.get(childId) : null;
        } else {
            return null;
        }
    }

    @Override
    public int getChildrenCount(int i) {
        return i < this.groups.size() && i >= 0 ? (this.groups.get(i)).size() : 0;
    }

    @Override
    public long getGroupId(int i) {
        return (long) (i * 1024);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getGroup(int groupId) {
        return this.groups.get(groupId);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public View getGroupView(int groupId, boolean isExpanded, View group, ViewGroup parent) {
        // The header layout's root is cast to a TextView below.
        View view = group != null ? group :
                this.inflater.inflate(R.layout.single_line_bold_row, null);

        final List list = (List) this.groups.get(groupId);
        // A null or empty group leaves whatever text a reused view already had.
        if (list != null && list.size() != 0 && view != null) {
            final String country = ((City) list.get(0)).country;
            ((TextView) view).setText(country);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupId, int i, boolean isLastChild, View childView, ViewGroup parent) {
        final View child = childView != null ? childView :
        inflater.inflate(R.layout.city_download_child_row, parent, false);
        final View userLinesView = childView != null ? child.findViewById(R.id.userLines) :
                child.findViewById(R.id.userLines);
        // Recycled rows keep the listener set here and get the current City through the tag set
        // below.
        if(childView==null){
            userLinesView.setOnClickListener(new MultiActionClickListener(this, userLinesView));
        }
        final City city = (City) getChild(groupId, i);

        final TextView cityNameView = (TextView) child.findViewById(R.id.cityName);
        final TextView liveView = (TextView) child.findViewById(R.id.live);
        final TextView infoView = (TextView) child.findViewById(R.id.info);
        final TextView changesView = (TextView) child.findViewById(R.id.changes);

        cityNameView.setText(city.name);

        if (city.live) {
            liveView.setVisibility(View.VISIBLE);
        } else {
            liveView.setVisibility(View.GONE);
        }

        // A city with pending changes shows only the changes text; otherwise the info line and,
        // for one country, the user-lines button.
        if (city.changes != null){
            changesView.setText(city.changesText);
            changesView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.GONE);
            userLinesView.setVisibility(View.GONE);
        } else {
            // Size is shown in whole KB by integer division, so 5000 bytes gives 4 KB; a size of 0
            // or less omits the suffix.
            infoView.setText(city.info + (city.size > 0 ? " (" + city.size / 1024 + " KB)" : ""));
            infoView.setVisibility(View.VISIBLE);
            changesView.setVisibility(View.GONE);
            // Only cities whose country equals this literal offer the user-lines button, which
            // carries the City as its tag.
            if ("Polska".equals(city.country)) {
                userLinesView.setVisibility(View.VISIBLE);
                userLinesView.setTag(city);
            } else {
                userLinesView.setVisibility(View.GONE);
            }
        }

        // Applied last so it wins over the visibility set above.
        if (hideUserLines){
            child.findViewById(R.id.userLines).setVisibility(View.GONE);
        }
        return child;
    }

}
