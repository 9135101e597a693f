/*
 * ResourceHandle whose close passes the prices activity to b_2.S, the same call for kind 0 and
 * every other kind.
 */
package actions;

import com.google.android.play.core.appupdate.b_2;

import pl.solroren.mobilempk.ui.pay.PricesActivity;

import app.util.ResourceHandle;

public final class RetryAction implements ResourceHandle {
    public final int kind;
    public final PricesActivity activity;

    public RetryAction(PricesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void close() {
        // kind does not change what close does, so the kind 1 created by PricesRunnable acts the
        // same as kind 0.
        switch(kind) {
            case 0:
                int zeroCode = PricesActivity.ZERO_CODE;
                b_2.S(activity);
                break;
            default:
                zeroCode = PricesActivity.ZERO_CODE;
                b_2.S(activity);
        }

    }
}
