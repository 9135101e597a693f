/*
 * Handler subclass that wraps message handling in error handling, and both overrides read the
 * shared AdsManager singleton. a(Message) passes the message to the superclass and, on any
 * Throwable, may send a crash report before rethrowing it. handleMessage logs any Exception
 * through the AdsManager logger and swallows it.
 */
package app.callbacks;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.ads.eu0;
import com.google.android.gms.internal.ads.fm;

import admob.AdsManager;
import crash.CrashReporter;

public final class AdMobHandler extends eu0 {
    public AdMobHandler(Looper looper, int flags) {
        super(looper, flags);
    }

    @Override
    public final void a(Message msg) {
        try {
            super.a(msg);
        } catch (Throwable ex) {
            AdsManager manager = AdsManager.INSTANCE;
            WalkRowHolder ctx = manager.walkRows;
            Context context = manager.logger.appContext;
            // Reporting stays off when the logger has no application context, or when reading the
            // flag throws IllegalStateException.
            boolean shouldReport = false;
            try {
                if (context != null) {
                    boolean enabled = (Boolean) fm.b.q();
                    shouldReport = enabled;
                }
            } catch (IllegalStateException unused) {
                shouldReport = false;
            }
            if (shouldReport) {
                CrashReporter.report(context, ex);
            }
            // The throwable is rethrown whether or not it was reported, so the failure still
            // reaches the caller.
            throw ex;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception ex) {
            AdsManager manager = AdsManager.INSTANCE;
            manager.logger.logError("AdMobHandler.handleMessage", ex);
        }
    }
}
