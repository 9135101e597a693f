/*
 * Runs steps of the purchase flow on the prices screen, chosen by kind. Kinds 0, 1 and 2 hand a
 * new PricesRunnable of kind 3, 5 or 4 to runIfNoSubscription, so the follow-up step runs only
 * under that method's condition. Kind 3, kind 5 and any unlisted kind open BuyTransferActivity.
 * Kind 4 builds billing flow parameters from the activity's selectedProduct and selectedPeriod,
 * launches them through the activity's billingClient and reacts to the response code.
 */
package actions;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import checks.Asserts;

import collections.FixedList;
import collections.ListFactory;

import com.google.android.gms.internal.play_billing.r_2;

import app.core.MultiTypeHolder;

import java.util.ArrayList;
import java.util.Iterator;

import options.TapTargetOptions;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.pay.BuyTransferActivity;
import pl.solroren.mobilempk.ui.pay.PricesActivity;

import app.util.AppUtils;
import app.util.UiUtils;
import app.util.UtilFunctions;

public final class PricesRunnable implements Runnable {
    public final int kind;
    public final PricesActivity activity;

    public PricesRunnable(PricesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                PricesActivity current = activity;
                int zeroCode = PricesActivity.ZERO_CODE;
                // Kind 0 defers to kind 3, so the transfer screen opens only through
                // runIfNoSubscription.
                current.runIfNoSubscription(new PricesRunnable(current, 3));
                break;
            case 1:
                current = activity;
                zeroCode = PricesActivity.ZERO_CODE;
                // Kind 1 defers to kind 5, which lands in default and so also opens
                // BuyTransferActivity.
                current.runIfNoSubscription(new PricesRunnable(current, 5));
                break;
            case 2:
                current = activity;
                zeroCode = PricesActivity.ZERO_CODE;
                // Kind 2 defers to kind 4, the billing launch below.
                current.runIfNoSubscription(new PricesRunnable(current, 4));
                break;
            case 3:
                current = activity;
                zeroCode = PricesActivity.ZERO_CODE;
                current.startActivity(new Intent(current, BuyTransferActivity.class));
                break;
            case 4:
                PricesActivity pricesActivity = activity;
                com.android.billingclient.api.k_2 product = pricesActivity.selectedProduct;
                // If no product has been selected yet, kind 4 does nothing.
                if(product != null) {
                    String offerToken = pricesActivity.selectedPeriod;
                    // The holder takes the product in first and a token in second; product.a().b
                    // is written first so that a non-null selectedPeriod written later replaces
                    // it.
                    MultiTypeHolder builder = new MultiTypeHolder(20, false);
                    builder.first = product;
                    if(product.a() != null) {
                        String productOfferToken = product.a().b;
                        if(productOfferToken != null){
                            builder.second = productOfferToken;
                        }
                    }

                    if(offerToken != null) {
                        // A non-null but empty selectedPeriod is rejected through throwArgument,
                        // and the return ends kind 4 without launching.
                        if(TextUtils.isEmpty(offerToken)) {
                            UtilFunctions.throwArgument("offerToken can not be empty");
                            return;
                        }

                        builder.second = offerToken;
                    }

                    // The user id is turned into a string here and later set as flowParams.b.
                    String userId = AppUtils.getUserId(pricesActivity).toString();
                    if (builder.first != null) {
                        // The single parameter object is copied into a mutable ArrayList so it can
                        // be checked for null entries and handed to r_2.o below.
                        FixedList productParams = ListFactory.single(new com.android.billingclient.api.d_2(builder));
                        ArrayList paramsList = new ArrayList(productParams);
                        boolean isEmpty = paramsList.isEmpty();
                        // A non-empty list goes on to the launch; an empty one falls past this
                        // block to the "Details of the products must be provided" error.
                        if (!isEmpty) {
                            Iterator iterator = paramsList.iterator();

                            while(iterator.hasNext()) {
                                if (iterator.next() == null) {
                                    UtilFunctions.throwArgument("ProductDetailsParams cannot be null.");
                                    return;
                                }
                            }

                            com.android.billingclient.api.e_2 flowParams = new com.android.billingclient.api.e_2();
                            // flowParams.a is true only when optString("packageName") on the first
                            // entry's a.b returns a non-empty string.
                            flowParams.a = !isEmpty && !((com.android.billingclient.api.d_2)paramsList.get(0)).a.b.optString("packageName").isEmpty();
                            flowParams.b = userId;
                            // no old purchase token or external transaction id is set here
                            boolean hasOldPurchase = false;
                            if (!TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)) {
                                hasOldPurchase = true;
                            }

                            boolean noExternalTransactionId = TextUtils.isEmpty(null);
                            if (hasOldPurchase && !noExternalTransactionId) {
                                UtilFunctions.throwArgument("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                return;
                            }

                            flowParams.c = new TapTargetOptions(6);
                            flowParams.e = new ArrayList();
                            flowParams.d = r_2.o(paramsList);
                            // billingClient.b is called with the activity and the built params,
                            // and the a field of its result is read as the response code.
                            int responseCode = pricesActivity.billingClient.b(pricesActivity, flowParams).a;
                            // Code 7 shows the already-has-subscription dialog; its confirm button
                            // runs a RetryAction of kind 1, and cancel passes no action.
                            if (responseCode == 7) {
                                UiUtils.showResourceDialog(pricesActivity, R.string.alreadyHasSubscription, R.string.updateSubscription, new RetryAction(pricesActivity, 1), android.R.string.cancel, null);
                                return;
                            }

                            // Any other non-zero code shows a toast with duration 1,
                            // Toast.LENGTH_LONG; code 0 needs no message here.
                            if (responseCode != 0) {
                                Toast.makeText(pricesActivity, R.string.googlePlayError, 1).show();
                            }
                            // This break skips the product-details error below, so that error is
                            // reached only when the list was empty.
                            break;
                        }

                        UtilFunctions.throwArgument("Details of the products must be provided.");
                    } else {
                        Asserts.require("ProductDetails is required for constructing ProductDetailsParams.");
                    }
                }
                break;
            // Kind 5 and any unlisted kind open BuyTransferActivity, the same as kind 3.
            default:
                current = activity;
                zeroCode = PricesActivity.ZERO_CODE;
                current.startActivity(new Intent(current, BuyTransferActivity.class));
                break;
        }

    }
}
