/*
 * Click handler whose two stored objects change meaning with kind: kind 0 selects a lifetime
 * period for a product on the prices screen, kind 1 clears an EditText and hides a companion view,
 * and other kinds hide an info view on the share coordinates screen and save that choice.
 */
package actions;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import pl.solroren.mobilempk.ui.ShareCoordinatesActivity;
import pl.solroren.mobilempk.ui.pay.PricesActivity;

import app.util.CityRelease;

public final class PricesClickListener implements View.OnClickListener{
    public final int kind;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it, so one field can
     * hold either.
     */
    public final KeyEvent.Callback view;
    public final Object extra;

    public PricesClickListener(KeyEvent.Callback view, Object extra, int kind) {
        this.kind = kind;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch(kind) {
            case 0:
                PricesActivity pricesActivity = (PricesActivity)view;
                com.android.billingclient.api.k_2 product = (com.android.billingclient.api.k_2)extra;
                int zeroCode = PricesActivity.ZERO_CODE;
                // Passes no offer and the fixed period LIFETIME, where PriceOfferClickListener
                // passes values taken from an offer.
                pricesActivity.selectPeriod(product, null, "LIFETIME");
                break;
            // Kind 1 clears the text and sets the companion view to 4, View.INVISIBLE, which keeps
            // its space in the layout.
            case 1:
                ((EditText)view).getText().clear();
                ((View)extra).setVisibility(4);
                break;
            default:
                ShareCoordinatesActivity shareActivity = (ShareCoordinatesActivity)view;
                View infoView = (View)extra;
                int defaultMode = ShareCoordinatesActivity.defaultMode;
                // 8 is View.GONE, so the info view also gives up its layout space before
                // CFG_HIDE_SHARE_COORDINATES_INFO is stored as true.
                infoView.setVisibility(8);
                CityRelease.getInstance(shareActivity).settings.putBooleanValue(Boolean.valueOf(true), "CFG_HIDE_SHARE_COORDINATES_INFO");
        }

    }
}
