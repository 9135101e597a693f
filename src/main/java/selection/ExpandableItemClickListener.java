package selection;

import android.view.View;
import android.widget.ExpandableListView;

import pl.solroren.mobilempk.ui.selectable.MyExpandableListActivity;

/**
 * Passes a tapped child row's group and child positions to the activity.
 */
public final class ExpandableItemClickListener implements ExpandableListView.OnChildClickListener {
    public final MyExpandableListActivity activity;
    public final ExpandableListView listView;

    public ExpandableItemClickListener(MyExpandableListActivity activity, ExpandableListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        activity.onChildSelected(groupPosition, childPosition);
        return true;
    }
}
