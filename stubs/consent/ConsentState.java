// Stand-in for the ad-consent SDK's consent state (the SDK is not available here).
package consent;

import android.content.Context;

public final class ConsentState {

    /** No consent form is ever shown here, so ads consent is never given. */
    public static boolean hasAdsConsent(Context context) {
        return false;
    }
}
