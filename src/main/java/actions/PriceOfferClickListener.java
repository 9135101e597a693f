/*
 * Click handler on the prices screen that passes the stored product details, offer.a and params.b
 * to PricesActivity.selectPeriod.
 */
package actions;

import android.view.View;

import pl.solroren.mobilempk.ui.pay.PricesActivity;

public final class PriceOfferClickListener implements View.OnClickListener{
    public final int kind;
    public final PricesActivity activity;
    public final com.android.billingclient.api.k_2 details;
    public final com.android.billingclient.api.j_2 offer;
    public final com.android.billingclient.api.h params;

    /**
     * kind is stored but both branches make the same selectPeriod call, so its value does not
     * change behaviour.
     */
    public PriceOfferClickListener(PricesActivity activity, com.android.billingclient.api.k_2 details, com.android.billingclient.api.j_2 offer, com.android.billingclient.api.h params, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.details = details;
        this.offer = offer;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0:
                PricesActivity current = activity;
                int zeroCode = PricesActivity.ZERO_CODE;
                // offer and params are dereferenced at click time, so both must be non-null by
                // then; the values are read at click time, not at construction.
                current.selectPeriod(this.details, this.offer.a, this.params.b);
                break;
            default:
                current = activity;
                zeroCode = PricesActivity.ZERO_CODE;
                current.selectPeriod(this.details, this.offer.a, this.params.b);
        }

    }
}
