package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import consent.ConsentForms;

/**
 * Privacy settings: kind 0 opens the privacy policy in the browser, kind 1 the ad-consent form.
 */
public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public static final String PRIVACY_POLICY_URL = "https://www.transit-app.example/polityka_prywatnosci.html";

    public final Activity activity;
    public final int kind;

    public PreferenceClickHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 0) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
        } else {
            ConsentForms.loadConsentForm(activity, null).start();
        }
        return true;
    }
}
