/*
 * Single-method callback that hands a consent result object to its implementer.
 */
package actions;

import com.google.android.gms.internal.consent_sdk.x2_2;

public interface ConsentCallback {
    void onConsentResult(x2_2 info);
}
