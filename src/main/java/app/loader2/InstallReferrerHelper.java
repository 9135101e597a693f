/*
 * Records and checks an install referrer kept in an AppInstance's session preferences.
 * recordReferrer encodes a source and its parameters as a URI string and saves it with the current
 * time, and hasStoredReferrer and isReferrerExpired read that saved time back.
 * isPlayStoreCompatible checks the installed version of com.android.vending. Every access to the
 * preferences is preceded by AppInstance.requireConfigured.
 */
package app.loader2;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.holder.SharedInstanceHolder;
import services.FavoritesHolder;
import app.client.SharedClient;

public final class InstallReferrerHelper {
    public final AppInstance appMeasurement;

    public InstallReferrerHelper(AppRuntime appRuntime) {
        this.appMeasurement = appRuntime.appInstance;
    }

    /**
     * A referrer is saved only when isMeasurementEnabled() is false, and an empty bundle produces
     * no string, so nothing is stored. For example, source "" with {src: "ad"} is saved as
     * auto?src=ad, together with the current time.
     */
    public void recordReferrer(String str, Bundle bundle) {
        AppInstance appInstance = this.appMeasurement;
        SessionPrefs sessionPrefs = appInstance.sessionPrefs;
        FavoritesHolder favoritesHolder = appInstance.favoritesHolder;
        AppInstance.requireInitialized(favoritesHolder);
        favoritesHolder.sync();
        if (!appInstance.isMeasurementEnabled()) {
            String str2 = null;
            if (!bundle.isEmpty()) {
                // An empty source name is replaced by auto, so the built URI always has a path.
                if (str.isEmpty()) {
                    str = "auto";
                }
                Uri.Builder builder = new Uri.Builder();
                builder.path(str);
                // Values are read with getString, so a value that is not a String is passed on as
                // null.
                for (String str3 : bundle.keySet()) {
                    builder.appendQueryParameter(str3, bundle.getString(str3));
                }
                str2 = builder.build().toString();
            }
            if (!TextUtils.isEmpty(str2)) {
                AppInstance.requireConfigured(sessionPrefs);
                sessionPrefs.referrer.set(str2);
                AppInstance.requireConfigured(sessionPrefs);
                MessageEntry timestampEntry = sessionPrefs.timestamp;
                appInstance.clock.getClass();
                // The referrer and its timestamp are written together, so hasStoredReferrer
                // becomes true after this call.
                timestampEntry.set(System.currentTimeMillis());
            }
        }
    }

    public boolean isPlayStoreCompatible() {
        AppInstance appInstance = this.appMeasurement;
        try {
            SharedClient packageSource = SharedInstanceHolder.getInstance(appInstance.context);
            if (packageSource == null) {
                AppUtils appUtils = appInstance.utils;
                AppInstance.requireInitialized(appUtils);
                appUtils.logger.error("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            // Requests package info for com.android.vending with flags 128 and accepts versionCode
            // 80837300 or above; a null client or any exception logs an error and yields false.
            return packageSource.getPackageInfo(128, "com.android.vending").versionCode >= 80837300;
        } catch (Exception e) {
            AppUtils appUtils2 = appInstance.utils;
            AppInstance.requireInitialized(appUtils2);
            appUtils2.logger.error(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }

    public boolean hasStoredReferrer() {
        AppInstance appInstance = this.appMeasurement;
        SessionPrefs sessionPrefs = appInstance.sessionPrefs;
        AppInstance.requireConfigured(sessionPrefs);
        // A timestamp of 0 or less counts as no stored referrer.
        return sessionPrefs.timestamp.get() > 0;
    }

    public boolean isReferrerExpired() {
        if (hasStoredReferrer()) {
            AppInstance appInstance = this.appMeasurement;
            appInstance.clock.getClass();
            long currentTimeMillis = System.currentTimeMillis();
            SessionPrefs sessionPrefs = appInstance.sessionPrefs;
            AppInstance.requireConfigured(sessionPrefs);
            // The referrer is expired when the elapsed time exceeds REFERRER_EXPIRY: saved at
            // 1000, now 5000 and expiry 3000 gives 4000 > 3000, so the result is true. Without a
            // stored referrer the result is false.
            if (currentTimeMillis - sessionPrefs.timestamp.get() > appInstance.config.getLong(null, AppUpdater.REFERRER_EXPIRY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Alternative constructor for callers that already hold the AppInstance.
     */
    public InstallReferrerHelper(AppInstance appInstance) {
        this.appMeasurement = appInstance;
    }
}
