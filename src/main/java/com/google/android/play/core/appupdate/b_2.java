package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.security.MessageDigest;
import java.util.Date;

import actions.DialogClickListener;
import actions.SubscriptionInfoRunnable;
import actions.SubscriptionMessageRunnable;
import actions.UpdateListener;
import app.dialog.DialogBuilder;
import app.map.MapAndAccountTask;
import app.server.ServerClient;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.LogonActivity;
import prefs.AppPreferences;
import systembars.BarStyle;
import subscription.SubscriptionInfo;

/**
 * The Pro licence: the subscription the server reports for the signed-in user (kept in
 * CFG_SUBSCRIPTION, cached in c) and the lifetime Google Play purchase (CFG_GS, a hash bound to
 * the device). Instances are the per-API set-up of the system bars.
 */
public class b_2 {

    /** App update manager, made once. */
    public static f b;
    /** Cached subscription; null makes u() read it again. */
    public static SubscriptionInfo c;

    /** Lays out the system bars; the per-API subclasses do the work. */
    public void M(BarStyle statusBar, BarStyle navigationBar, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
    }

    /** Adjusts the display cutout mode; the per-API subclasses do the work. */
    public void c(Window window) {
    }

    /** The stored subscription, null when there is none. */
    public static synchronized SubscriptionInfo u(Context context) {
        if (c == null) {
            String stored = AppPreferences.getPreferences(context).getString("CFG_SUBSCRIPTION", null);
            if (stored != null)
                c = ServerClient.parseSubscription(stored);
        }
        return c;
    }

    /** Whether Pro is on: a subscription active until now, or the lifetime purchase. */
    public static boolean x(Context context, int releaseCode) {
        SubscriptionInfo info = u(context);
        if (info != null && info.active && info.endDate != null && info.endDate.after(new Date()))
            return true;
        String purchase = AppPreferences.getPreferences(context).getString("CFG_GS", null);
        return purchase != null && purchase.equals(p(context, AppUtils.startOfYear(2500)));
    }

    /** Whether ads are shown: only without Pro. */
    public static boolean N(Context context, int releaseCode) {
        return !x(context, releaseCode);
    }

    /** Whether the Pro feature may be used; without Pro offers the feature comparison instead. */
    public static boolean h(int feature, Activity activity) {
        if (x(activity, AppUtils.getReleaseCode()))
            return true;
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(R.string.noSubscription);
        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(0, activity));
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
        return false;
    }

    /** The device-bound value stored for the lifetime purchase valid until the date. */
    public static String p(Context context, Date until) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update((AppUtils.getDeviceId(context) + ";" + until.getTime() + ";" + context.getPackageName()).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte x : md.digest())
                hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a user is signed in; otherwise opens the sign-in screen. */
    public static boolean P(Activity activity) {
        if (AppUtils.getUserId(activity) != null)
            return true;
        activity.startActivity(new Intent(activity, LogonActivity.class));
        return false;
    }

    /** Keeps the subscription the server gave. */
    public static synchronized void store(Context context, SubscriptionInfo info, String raw) {
        SharedPreferences.Editor editor = AppPreferences.getPreferences(context).edit();
        if (raw == null)
            editor.remove("CFG_SUBSCRIPTION");
        else
            editor.putString("CFG_SUBSCRIPTION", raw);
        editor.apply();
        c = info;
    }

    /**
     * Takes a subscription bought in the app, then has the server's answer stored and tells the
     * listener on the handler's thread.
     */
    public static void q(SubscriptionInfo info, Activity activity, Handler handler, UpdateListener listener) {
        c = info;
        new Thread(() -> {
            Q(activity, true, null);
            handler.post(listener);
        }).start();
    }

    /**
     * Asks the server for the signed-in user's subscription and keeps it; callers run it off the
     * main thread. Unless quiet, then tells the user what the kept subscription says (or that the
     * server could not be reached); listener runs when that message is closed.
     */
    public static void Q(final Activity activity, final boolean quiet, final DialogInterface.OnDismissListener listener) {
        final Integer userId = AppUtils.getUserId(activity);
        try {
            if (userId == null) {
                store(activity, null, null);
            } else {
                java.util.Hashtable params = new java.util.Hashtable();
                params.put("cmd", "17");
                params.put("userId", userId.toString());
                params.put("devId", AppUtils.getDeviceId(activity));
                if (CityRelease.isInitialized() && CityRelease.instance != null)
                    params.put("cityId", Integer.toString(CityRelease.instance.city.cityId));
                String raw = new ServerClient().sendCommand(params, false).trim();
                store(activity, ServerClient.parseSubscription(raw), raw);
            }
        } catch (Exception e) {
            AppLog.getInstance().logWarningThrowable(e);
            if (!quiet)
                activity.runOnUiThread(() -> UiUtils.showMessageDialog(activity.getString(R.string.serverConnectionError), activity, listener));
            return;
        }
        if (quiet)
            return;
        // The same reading of the kept subscription as the account screen's.
        SubscriptionInfo info = u(activity);
        if (info == null || !info.active)
            activity.runOnUiThread(new SubscriptionInfoRunnable(info == null ? new SubscriptionInfo() : info, activity, listener));
        else if (info.renewable && info.endDate != null && info.endDate.after(AppUtils.startOfYear(2200)))
            activity.runOnUiThread(new SubscriptionMessageRunnable(activity, listener, 0));
        else if (info.renewable)
            activity.runOnUiThread(new SubscriptionInfoRunnable(activity, info, listener));
        else
            activity.runOnUiThread(new SubscriptionMessageRunnable(activity, listener, 1));
    }

    /** Refreshes the subscription at the user's request, as the transfer screen's Verify does. */
    public static void S(final Activity activity) {
        if (P(activity) && UiUtils.checkInternetConnection(activity))
            new MapAndAccountTask(activity, activity).execute();
    }

    /**
     * Checks the Google Play purchases for the lifetime version and keeps or drops CFG_GS.
     * showMessage tells the user when the purchase is found.
     */
    public static void R(final Activity activity, final boolean showMessage) {
        final BillingClient client = BillingClient.newBuilder(activity)
                .setListener((result, purchases) -> { })
                .enablePendingPurchases()
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK)
                    return;
                client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (answer, purchases) -> {
                    if (answer.getResponseCode() != BillingClient.BillingResponseCode.OK)
                        return;
                    SharedPreferences.Editor editor = AppPreferences.getPreferences(activity).edit();
                    editor.remove("CFG_GS");
                    for (Purchase purchase : purchases)
                        if (purchase.getSkus().contains("version_pro")) {
                            editor.putString("CFG_GS", p(activity, AppUtils.startOfYear(2500)));
                            if (showMessage)
                                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.subscriptionLifetime, Toast.LENGTH_LONG).show());
                        }
                    editor.apply();
                    client.endConnection();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** Two floats packed in one long, x in the high half (a velocity). */
    public static long b(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    /** Whether the pointer went down with this change, consumed or not. */
    public static boolean f(app.input.PointerChange change) {
        return change.pressed && !change.previousPressed;
    }

    /** The template with each %s replaced by the next argument. */
    public static String D(String template, Object... args) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", from);
            if (at < 0)
                break;
            out.append(template, from, at).append(args[i++]);
            from = at + 2;
        }
        return out.append(template.substring(from)).toString();
    }
}
