/*
 * Builds NetworkState values either from ConnectivityManager's active network or from a given
 * NetworkCapabilities, passing the caller's isDefault flag straight through to each result.
 */
package app.constraints;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.work.Logger;
import app.network.NetworkState;

public abstract class NetworkStateHelper {
    public static final String TAG = Logger.tagWithPrefix("NetworkStateTracker");

    public static final NetworkState getActiveNetworkState(ConnectivityManager connectivityManager, boolean isDefault) {
        String tag = TAG;
        try {
            boolean validated = false;
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
            // A SecurityException here is logged and swallowed, so connection, metering and
            // roaming are still reported with validated left false.
            try {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    validated = networkCapabilities.hasCapability(16);
                }
            } catch (SecurityException e) {
                Logger.get().error(tag, "Unable to validate active network", e);
            }
            // The fourth argument is true only when network info exists and is not roaming; with
            // no active network info, connected and that flag are both false.
            return new NetworkState(connected, validated, connectivityManager.isActiveNetworkMetered(), activeNetworkInfo != null && !activeNetworkInfo.isRoaming(), isDefault);
        } catch (SecurityException e) {
            Logger.get().error(tag, "Unable to get active network state", e);
            // Fallback when the info lookup or the metered check throws: every flag false except
            // the fourth, which is true here.
            return new NetworkState(false, false, false, true, isDefault);
        }
    }

    /**
     * Reads all four flags from the capabilities alone; the third is the negation of capability
     * 11.
     */
    public static final NetworkState getNetworkCapabilitiesState(NetworkCapabilities networkCapabilities, boolean isDefault) {
        return new NetworkState(networkCapabilities.hasCapability(12), networkCapabilities.hasCapability(16), !networkCapabilities.hasCapability(11), networkCapabilities.hasCapability(18), isDefault);
    }
}
