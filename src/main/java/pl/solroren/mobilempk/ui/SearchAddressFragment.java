/*
 * Reuses the bus stop search, but hands a chosen point's name and its primary and secondary
 * values, together with the host activity, to MapHelper.i0.
 */
package pl.solroren.mobilempk.ui;

import com.google.android.gms.internal.play_billing.MapHelper;

import app.model.SearchPoint;
import app.model.SearchPointPosition;

public class SearchAddressFragment extends SearchBusStopFragment {
    @Override
    public final void finishWithResult(SearchPoint point) {
        MapHelper.i0(requireActivity(), point.getName(), ((SearchPointPosition)point).primary, ((SearchPointPosition)point).secondary);
    }
}
