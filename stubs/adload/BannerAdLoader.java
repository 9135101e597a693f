// Stand-in for the Google Mobile Ads banner loader: this build has no ad server, so every load fails.
package adload;

import android.os.Bundle;

import com.google.android.gms.internal.ads.r61;

import futures.PendingResult;

public class BannerAdLoader {
    public Object adRequest;

    public Load loadAd(Object request, Object listener, String format, Object info, Object options, Bundle extras) {
        return new Load();
    }

    /** One load; its response yields the pending ad. */
    public static class Load {
        public final PendingResult response = () -> r61.i(new IllegalStateException("No ad server in this build"));
    }
}
