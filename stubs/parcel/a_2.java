// Stand-in for the ad-consent SDK's "are privacy options required" check (the SDK is not available
// here): no consent information is fetched, so the callback is never called.
package parcel;

import android.app.Activity;

public final class a_2 {

    public static void V(Activity activity, Object callback) {
    }
}
