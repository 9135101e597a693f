/*
 * Click listener that routes map toolbar buttons to actions on the map activity, chosen by the
 * action code it is created with. Codes cover the context menu, stopping position following,
 * cycling the map type, starting a route to the selected place, going back, finishing selection,
 * and clearing the search (the default).
 */
package app.map;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.internal.play_billing.MapHelper;

import java.text.DecimalFormat;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.StartActivity;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;

import app.model.SearchPoint;
import app.model.SearchPointPosition;
import app.model.SearchPointSimple;
import geo.BusStopItem;
import app.util.CityRelease;

public final class MapToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final AbstractMapActivity mapActivity;

    public MapToolbarClickListener(AbstractMapActivity activity, int i) {
        this.action = i;
        this.mapActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AbstractMapActivity abstractMapActivity = this.mapActivity;
        switch (i) {
            case 0:
                DecimalFormat decimalFormat = AbstractMapActivity.coordFormat;
                abstractMapActivity.openContextMenu(view);
                return;
            case 1:
                DecimalFormat decimalFormat2 = AbstractMapActivity.coordFormat;
                abstractMapActivity.setFollowMyPosition(false, false);
                return;
            case 2:
                List list = abstractMapActivity.mapTypes;
                // A null or empty type list makes this button do nothing.
                if (list != null && !list.isEmpty()) {
                    String str = CityRelease.getInstance(abstractMapActivity).settings.getStringValueOrDefault("CFG_MAP_TYPE", null);
                    int indexOf = abstractMapActivity.mapTypes.indexOf(str);
                    // Steps to the next type and wraps around. With [A,B,C], a saved B gives C and
                    // a saved C gives A. A saved null, or a value not in the list, gives A.
                    String str2 = (str == null || indexOf == -1) ? (String) abstractMapActivity.mapTypes.get(0) : indexOf + 1 < abstractMapActivity.mapTypes.size() ? (String) abstractMapActivity.mapTypes.get(indexOf + 1) : (String) abstractMapActivity.mapTypes.get(0);
                    abstractMapActivity.setMapType(str2);
                    return;
                }
                return;
            case 3:
                SelectedBusStop selectedBusStop = abstractMapActivity.selectedPoint;
                // Index 0, or no selection at all, means no stop is picked, and the map center is
                // used instead.
                int i2 = selectedBusStop == null ? 0 : selectedBusStop.index;
                Intent intent = new Intent(abstractMapActivity, StartActivity.class);
                if (i2 != 0) {
                    // The resource array g maps a stop index to a network string id, which gives
                    // the stop's name.
                    int stopId = ((int[]) CityRelease.getInstance(abstractMapActivity).getResources().g)[i2];
                    intent.putExtra("PARAM_BUS_STOP_TO_NAME", CityRelease.getInstance(abstractMapActivity).getNetwork().getString(stopId));
                } else if (abstractMapActivity.getMapView() == null) {
                    // With no stop picked and no map view there is no destination, so nothing is
                    // launched.
                    return;
                } else {
                    int s0 = MapHelper.s0(abstractMapActivity.getMapView().getMapCenterY());
                    int q0 = MapHelper.q0(abstractMapActivity.getMapView().getMapCenterX());
                    BusStopItem busStopItem = abstractMapActivity.overlay;
                    // The overlay's name is used only when it lies within 100 units of the center
                    // on both axes; otherwise the destination is named by the formatted
                    // coordinates "lat;lon".
                    intent.putExtra("PARAM_BUS_STOP_TO_NAME", SearchPoint.of(busStopItem != null && Math.abs(busStopItem.latitude - s0) < 100 && Math.abs(abstractMapActivity.overlay.longitude - q0) < 100 ? new SearchPointPosition(abstractMapActivity.overlay.name, s0, q0) : new SearchPointPosition(AbstractMapActivity.coordFormat.format(s0) + ";" + AbstractMapActivity.coordFormat.format(q0), s0, q0)));
                }
                // The origin is the my-location label with coordinates 0,0.
                intent.putExtra("PARAM_BUS_STOP_FROM_NAME", SearchPoint.of(new SearchPointSimple(abstractMapActivity.getString(R.string.myLocation), 0, 0)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                abstractMapActivity.startActivity(intent);
                // The map activity finishes after handing the route request to StartActivity.
                abstractMapActivity.finish();
                return;
            case 4:
                DecimalFormat decimalFormat3 = AbstractMapActivity.coordFormat;
                abstractMapActivity.onBackPressed();
                return;
            case 5:
                DecimalFormat decimalFormat4 = AbstractMapActivity.coordFormat;
                abstractMapActivity.finishSelection();
                return;
            default:
                DecimalFormat decimalFormat5 = AbstractMapActivity.coordFormat;
                abstractMapActivity.clearSearch();

                return;
        }
    }
}
