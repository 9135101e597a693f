// Stand-in for the ad-consent SDK's form loader (the SDK is not available here): the returned
// thread has no form to load.
package consent;

import android.app.Activity;

public final class ConsentForms {

    public static Thread loadConsentForm(Activity activity, Object callback) {
        return new Thread();
    }
}
