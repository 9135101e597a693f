package androidx.appcompat.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.android.gms.internal.ads.StopCoordinates;

import app.schedule.LabeledText;
import app.ui.SelectLineAdapter;
import app.util.CityRelease;
import model.BusStopItem;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SelectBusStopActivity;
import pl.solroren.mobilempk.ui.SelectLineActivity;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

/**
 * List item clicks; kind picks the list: 2 a suggestion of the map's search box (the map centres
 * on the stop), 4 a line of the line grid (opens the line's stops, or in
 * connection edit mode returns it).
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object target;

    public ListItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 2: {
                AbstractMapActivity activity = (AbstractMapActivity) target;
                Object item = parent.getItemAtPosition(position);
                StopCoordinates coordinates = CityRelease.getInstance(activity).getResources();
                int entry = item instanceof LabeledText ? coordinates.i(((LabeledText) item).index)
                        : coordinates.f(((BusStopItem) item).position);
                activity.clearSearch();
                if (entry == 0 || coordinates.a[entry] == 0)
                    Toast.makeText(activity, R.string.coordinatesNotSelected, Toast.LENGTH_LONG).show();
                else
                    activity.getMapView().setCenterGeoXy(coordinates.a[entry], coordinates.b[entry], 16, true, null);
                return;
            }
            default: {
                SelectLineActivity activity = (SelectLineActivity) target;
                String line = (String) ((SelectLineAdapter) parent.getAdapter()).filteredItems.get(position);
                CityRelease.getInstance(activity).markLineUsed(line);
                if (activity.getIntent().getBooleanExtra("PARAM_CONNECTION_EDIT_MODE", false)) {
                    // Picked for an own connection: the line goes back to the editor.
                    activity.setResult(SelectLineActivity.RESULT_OK, new Intent().putExtra("PARAM_LINE_NAME", line));
                    activity.finish();
                    return;
                }
                Intent intent = new Intent(activity, SelectBusStopActivity.class);
                intent.putExtra("PARAM_LINE_NAME", line);
                activity.startActivity(intent);
            }
        }
    }
}
