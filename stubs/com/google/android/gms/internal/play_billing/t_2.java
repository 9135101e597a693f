// Stand-in for Play Billing's BillingHelper logging and result helpers (shrunk).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class t_2 {
    private t_2() {
    }

    /** logWarn */
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }

    /** logWarn with a throwable */
    public static void i(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The billing result an activity intent carries; 6 (error) when it has no extras. */
    public static BillingResult e(Intent intent, String tag) {
        Bundle extras = intent == null ? null : intent.getExtras();
        int code = extras == null ? 6 : extras.getInt("RESPONSE_CODE", 6);
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(extras == null ? "" : extras.getString("DEBUG_MESSAGE", "")).build();
    }
}
