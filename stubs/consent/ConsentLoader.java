// Stand-in for the ad-consent SDK's consent update on resume (the SDK is not available here): no
// consent information is fetched, so the callback is never called.
package consent;

import android.app.Activity;

public final class ConsentLoader {

    public static void loadConsentForm(Activity activity, Object callback) {
    }
}
