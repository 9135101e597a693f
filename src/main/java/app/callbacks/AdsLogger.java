/*
 * Static helpers that write verbose log lines only when isLoggable allows it, which needs both
 * level 2 enabled in the base Logger and a true flag value. logDebug hands messages longer than
 * 4000 characters to the base logger's sink to be split. It logs the first piece under "Ads" and
 * every later piece under "Ads-cont".
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.internal.ads.m11;
import com.google.android.gms.internal.ads.n11;
import com.google.android.gms.internal.ads.xl;
import com.google.android.gms.internal.ads.yn0;

import java.util.Iterator;

public abstract class AdsLogger extends adslog.Logger {
    public static boolean isLoggable() {
        return adslog.Logger.isLevelEnabled(2) && (Boolean) xl.a.q();
    }

    public static void logDebugError(String tag, Throwable error) {
        if (!isLoggable()) return;
        Log.v("Ads", tag, error);
    }

    public static void logDebug(String message) {
        if (!isLoggable()) return;
        // A message of at most 4000 characters, or a null one, is logged in a single call; for
        // example, one of 4001 characters takes the split path.
        if (message != null && message.length() > 4000) {
            // Long messages are split into chunks; follow-up chunks get their own tag
            yn0 logSink = adslog.Logger.logSink;
            Iterator pieces = ((n11) logSink.z).f(logSink, message);
            boolean first = true;
            while (true) {
                // The iterator is cast on each pass, and the loop ends only when it has no next
                // element.
                m11 chunk = (m11) pieces;
                if (!chunk.hasNext()) return;
                String fragment = (String) chunk.next();
                if (first) {
                    Log.v("Ads", fragment);
                } else {
                    Log.v("Ads-cont", fragment);
                }
                first = false;
            }
        } else {
            Log.v("Ads", message);
        }
    }
}
