package selection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import pl.solroren.mobilempk.ui.selectable.MyListActivity;

/**
 * Passes a tapped list row's position to the activity.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final MyListActivity activity;
    public final ListView listView;

    public ItemClickListener(MyListActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemSelected(position);
    }
}
