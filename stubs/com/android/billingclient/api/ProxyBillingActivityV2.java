// Stand-in for billing 7's ProxyBillingActivityV2 (billing 4.0.0 lacks it): Z holds the result receiver.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver Z;
}
