package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.ui.SelectLineAdapter;
import app.ui.SelectLineFragment;
import app.util.CityRelease;
import pl.solroren.mobilempk.ui.SelectBusStopActivity;

/**
 * The app's merged item click listener. Kind 1: a line in the lines tab opens its directions and
 * stops (target is the tab, items the lines it loaded).
 */
public final class LineClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;
    public final List items;

    public LineClickListener(int kind, Object target, List items) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Activity activity = ((SelectLineFragment) target).requireActivity();
        // The row shown at position, which filtering may have moved.
        String line = (String) ((SelectLineAdapter) parent.getAdapter()).filteredItems.get(position);
        CityRelease.getInstance(activity).markLineUsed(line);
        Intent intent = new Intent(activity, SelectBusStopActivity.class);
        intent.putExtra("PARAM_LINE_NAME", line);
        activity.startActivity(intent);
    }
}
