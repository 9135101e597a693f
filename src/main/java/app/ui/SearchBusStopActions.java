/*
 * Runnable for a bus stop search screen whose constructor value picks one of three actions. Action
 * 0 opens the picker activity restricted to bus stops. Action 1 finishes at once with a "my
 * location" point at zero coordinates. Any other value opens the picker with both restrictions
 * off. Both picker launches target the class returned by MapHelper.K and use request code 1.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

import app.model.SearchPointSimple;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;

public final class SearchBusStopActions implements Runnable {
    public final int action;
    public final SearchBusStopFragment fragment;

    public SearchBusStopActions(SearchBusStopFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        SearchBusStopFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Context context = fragment.requireContext();
                Class pickerClass = com.google.android.gms.internal.play_billing.MapHelper.K(fragment.requireContext());
                Intent intent = new Intent(context, pickerClass);
                intent.putExtra("PARAM_SELECT_ONLY_BUS_STOP", true);
                fragment.startActivityForResult(intent, 1);
                return;
            case 1:
                String myLocation = fragment.getString(R.string.myLocation);
                fragment.finishWithResult(new SearchPointSimple(myLocation, 0, 0));
                return;
            default:
                Context pointContext = fragment.requireContext();
                Class pointClass = com.google.android.gms.internal.play_billing.MapHelper.K(fragment.requireContext());
                Intent pointIntent = new Intent(pointContext, pointClass);
                pointIntent.putExtra("PARAM_SELECT_ONLY_COORDINATES", false);
                pointIntent.putExtra("PARAM_SELECT_ONLY_BUS_STOP", false);
                fragment.startActivityForResult(pointIntent, 1);
                return;
        }
    }
}
