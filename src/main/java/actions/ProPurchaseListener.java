/*
 * Keeps the stored CFG_GS preference in step with billing results for the version_pro product, and
 * separately records a proxy_retention flag. When the result code is 0 and a purchase lists
 * version_pro, it saves a value computed from the activity and a fixed date and returns. In every
 * other case, including a non-zero code or no matching purchase, it removes CFG_GS.
 */
package actions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.google.android.play.core.appupdate.b_2;

import java.util.Iterator;
import java.util.List;

import listeners.ResultConsumer;

import messaging.MessagingPreferences;

import pl.solroren.mobilempk.R;

import prefs.AppPreferences;

import app.util.AppUtils;
import app.util.UiUtils;

public final class ProPurchaseListener implements ResultConsumer {
    public final Context context;
    /**
     * Used two ways: it decides whether the lifetime dialog appears after a match, and it is the
     * value written as proxy_retention.
     */
    public final boolean retainProxy;

    public ProPurchaseListener(Context context, boolean retainProxy) {
        this.context = context;
        this.retainProxy = retainProxy;
    }

    public void onPurchasesResult(com.android.billingclient.api.f result, List purchases) {
        // The cast needs the stored context to be an Activity, even when the result only leads to
        // removal.
        Activity activity = (Activity)context;
        // Only response code 0 lets the purchases be scanned; any other code goes straight to
        // removing CFG_GS.
        if(result.a == 0) {
            Iterator iterator = purchases.iterator();

            while(iterator.hasNext()) {
                Purchase purchase = (Purchase)iterator.next();
                if(purchase.getSkus().contains("version_pro")) {
                    // The stored value is computed by b_2.p from the activity and
                    // AppUtils.startOfYear(2500).
                    String hash = b_2.p(activity, AppUtils.startOfYear(2500));
                    AppPreferences.getPreferences(activity).edit().putString("CFG_GS", hash).apply();
                    if(retainProxy) {
                        UiUtils.showMessageDialog(activity.getString(R.string.subscriptionLifetime), activity, null);
                    }

                    // Returning here keeps the removal below from running once a match is found.
                    return;
                }
            }
        }

        AppPreferences.getPreferences(activity).edit().remove("CFG_GS").apply();
    }

    @Override
    public void onProxyRetentionSaved(Object result) {
        // The result is cast to Void and otherwise ignored; only retainProxy is saved.
        Void o = (Void) result;
        SharedPreferences.Editor preferences = MessagingPreferences.getPreferences(context).edit();
        preferences.putBoolean("proxy_retention", retainProxy);
        preferences.apply();
    }
}
