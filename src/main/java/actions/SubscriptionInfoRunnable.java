/*
 * Shows a subscription message dialog built from a SubscriptionInfo's end date and passes the
 * dismiss listener on to the dialog. The constructor used fixes kind: the (Activity,
 * SubscriptionInfo, listener) order gives kind 0, which always formats the end date into
 * subscriptionInfo4, and the (SubscriptionInfo, Activity, listener) order gives kind 1, which
 * picks its text by whether the end date is set and not before AppUtils.startOfYear(2018).
 */
package actions;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.Date;

import pl.solroren.mobilempk.R;

import subscription.SubscriptionInfo;

import app.util.AppUtils;
import app.util.DateFormats;
import app.util.UiUtils;

public final class SubscriptionInfoRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final SubscriptionInfo subscription;
    public final DialogInterface.OnDismissListener listener;

    /**
     * Argument order alone selects kind 0 here or kind 1 in the next constructor, so swapping the
     * first two arguments changes the message shown.
     */
    public SubscriptionInfoRunnable(Activity activity, SubscriptionInfo subscription, DialogInterface.OnDismissListener listener) {
        this.kind = 0;
        this.activity = activity;
        this.subscription = subscription;
        this.listener = listener;
    }

    public SubscriptionInfoRunnable(SubscriptionInfo subscription, Activity activity, DialogInterface.OnDismissListener listener) {
        this.kind = 1;
        this.subscription = subscription;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Date endDate;
        switch(kind) {
            case 0:
                // Kind 0 formats endDate directly, so it needs a subscription whose endDate is
                // non-null.
                UiUtils.showMessageDialog(this.activity.getString(R.string.subscriptionInfo4, DateFormats.dateFormat.format(this.subscription.endDate)), this.activity, this.listener);
                break;
            default:
                endDate = this.subscription.endDate;
                // A null endDate, or one before AppUtils.startOfYear(2018), gets only the
                // subscriptionInfo1 text; a later date gets subscriptionInfo2, a space and the
                // formatted date.
                if (endDate != null && !endDate.before(AppUtils.startOfYear(2018))) {
                    UiUtils.showMessageDialog(this.activity.getString(R.string.subscriptionInfo2) + " " + DateFormats.dateFormat.format(this.subscription.endDate), this.activity, this.listener);
                } else {
                    int[] colors = UiUtils.linePanelColors;
                    UiUtils.showMessageDialog(this.activity.getString(R.string.subscriptionInfo1), this.activity, this.listener);
                }
        }

    }
}
