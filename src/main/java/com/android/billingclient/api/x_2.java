package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.internal.play_billing.MapHelper;

import app.map.ActionClickListener;
import app.map.MapAndAccountTask;
import app.util.ResourceHandle;
import app.util.ResultCallback;
import pl.solroren.mobilempk.ui.SearchBusStopFragment;
import pl.solroren.mobilempk.ui.SearchConnectionParamFragment;
import shortcut.SearchState;

/**
 * The app's merged dialog callback; kind picks the body. z is a number the body needs (a request
 * code, a list position), A the object it acts on.
 */
public final class x_2 implements ResultCallback, ResourceHandle {
    public final int z;
    public final Object A;
    public final int kind;

    public x_2(int z, Object A, int kind) {
        this.z = z;
        this.A = A;
        this.kind = kind;
    }

    /** Appends to A, a StringBuilder (the output of a JSON composer). */
    public void s(String text) {
        ((StringBuilder) A).append(text);
    }

    /** Kind 11: the confirmed removal of device z of the account's device list. */
    @Override
    public void close() {
        if (kind == 11) {
            new MapAndAccountTask(this, (Activity) ((ActionClickListener) A).payload).execute();
        }
    }

    @Override
    public void onResult(Object value) {
        switch (kind) {
            case 19: {
                // The search form's quick chooser for the start (z = 1) or destination (z = 2):
                // my location, a point picked on the map, or a saved shortcut.
                SearchConnectionParamFragment fragment = (SearchConnectionParamFragment) A;
                if (Integer.valueOf(0).equals(value)) {
                    fragment.saveMyLocationAsStop(z == 1);
                } else if (Integer.valueOf(1).equals(value)) {
                    Intent intent = new Intent(fragment.requireActivity(), MapHelper.K(fragment.requireActivity()));
                    intent.putExtra("PARAM_SELECT_ONLY_BUS_STOP", false);
                    intent.putExtra("PARAM_SELECT_ONLY_COORDINATES", false);
                    fragment.startActivityForResult(intent, z);
                } else {
                    fragment.saveChosenStop(SearchBusStopFragment.shortcutToSearchPoint((SearchState) value, fragment.requireActivity()), z);
                }
                return;
            }
            default:
                return;
        }
    }
}
