// Stand-in for the ad SDK's remote service creator: no ad service exists here, so it makes none.
package ads;

import android.content.Context;

public final class AdsServiceFactory {
    public AdsServiceFactory(AdsProvider provider, Context context) {
    }

    public Object create(Context context, boolean fallback) {
        return null;
    }
}
