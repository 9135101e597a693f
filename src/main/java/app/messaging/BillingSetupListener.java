package app.messaging;

import actions.PriceOfferClickListener;
import actions.PricesClickListener;
import android.view.View;
import app.util.IntList;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import java.util.List;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.pay.PricesActivity;

/**
 * A merged holder whose meaning depends on {@code kind}. Kinds 19 and 20 are sorted key/value
 * maps: while building, {@link #put} appends to {@code keyBuffer}/{@code valueBuffer}; the owner
 * then freezes them into the sorted arrays {@code keys} and {@code values} (int[] for kind 19,
 * long[] keys for kind 20) and {@link #lookup} searches them.
 */
public final class BillingSetupListener implements BillingClientStateListener {

    public final int kind;
    public Object keys;
    public Object values;
    public Object keyBuffer;
    public Object valueBuffer;
    public Object keysHolder;
    public Object list;
    /** As a pager's accessibility action (DispatchHolder kind), the ViewPager2 it moves. */
    public Object pager;
    /** As a user message (kind 21): its id, the action and URI a tap opens, and its text. */
    public Object id;
    public Object action;
    public Object uri;
    public Object message;

    public BillingSetupListener(int kind) {
        this.kind = kind;
        keyBuffer = new IntList(100);
        valueBuffer = new IntList(100);
    }

    public BillingSetupListener(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * The billing setup listener of the prices screen (kind 0): keysHolder is the screen and list
     * its billing client.
     */
    public BillingSetupListener(Object screen, Object billingClient) {
        this(0, false);
        keysHolder = screen;
        list = billingClient;
    }

    /**
     * Kind 0: once billing is set up, asks for the Pro subscription and the lifetime version
     * (version_pro) and offers each period on the prices screen.
     */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() != 0)
            return;
        PricesActivity activity = (PricesActivity) keysHolder;
        ((b_2) list).c("subs", List.of("subscription"), (answer, products) -> activity.runOnUiThread(() -> {
            for (k_2 product : products)
                for (j_2 offer : product.offers)
                    offer(activity, offer.phases.get(0).b.equals("P1M") ? R.id.subPanel1M : R.id.subPanel1Y,
                            new PriceOfferClickListener(activity, product, offer, offer.phases.get(0), 0));
        }));
        ((b_2) list).c("inapp", List.of("version_pro"), (answer, products) -> activity.runOnUiThread(() -> {
            for (k_2 product : products)
                offer(activity, R.id.subPanel1Lifetime, new PricesClickListener(activity, product, 0));
        }));
    }

    private static void offer(PricesActivity activity, int panel, View.OnClickListener listener) {
        activity.setViewVisible(R.id.subPanelTitle, true);
        if (activity.setViewVisible(panel, true))
            activity.findViewById(panel).setOnClickListener(listener);
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /** One int key for an ordered pair of stop ids (each below 65536). */
    public static int pairKey(int from, int to) {
        return from << 16 | to;
    }

    public void put(int key, int value) {
        ((IntList) keyBuffer).add(key);
        ((IntList) valueBuffer).add(value);
    }

    /** The value stored under key, or Integer.MIN_VALUE when there is none. */
    public int lookup(int key) {
        int[] sorted = (int[]) keys;
        int low = 0;
        int high = sorted.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (sorted[mid] == key) {
                return ((int[]) values)[mid];
            }
            if (sorted[mid] < key) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return Integer.MIN_VALUE;
    }
}
