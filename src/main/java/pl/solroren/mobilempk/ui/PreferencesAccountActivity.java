/*
 * Shows the account preference screen. onCreate inflates the XML and attaches an
 * AccountPreferenceClickListener to four entries, telling them apart by an index from 0 to 3.
 * onResume rebuilds the summaries each time the screen comes back to the foreground. It picks a
 * subscription message from the SubscriptionInfo returned by b_2.u, shows the device id, and
 * switches the logonout entry between log-out and sign-in text depending on whether a user id is
 * stored.
 */
package pl.solroren.mobilempk.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.google.android.play.core.appupdate.b_2;

import app.ui.AccountPreferenceClickListener;

import app.util.AppUtils;
import app.util.DateFormats;

import pl.solroren.mobilempk.R;

import subscription.SubscriptionInfo;

import prefs.AppPreferences;

public class PreferencesAccountActivity extends PreferenceActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_account);

        findPreference("logonout").setOnPreferenceClickListener(new AccountPreferenceClickListener(this, 0));
        findPreference("buy_subscription").setOnPreferenceClickListener(new AccountPreferenceClickListener(this, 1));
        findPreference("compare_features").setOnPreferenceClickListener(new AccountPreferenceClickListener(this,2));
        findPreference("synchronize_subscription").setOnPreferenceClickListener(new AccountPreferenceClickListener(this,3));
    }

    @Override
    public void onResume() {
        super.onResume();

        Preference subTimePref = findPreference("subscription_end_time");

        String subscriptionMessage;
        SubscriptionInfo subInfo = b_2.u(this);
        // There are four cases. No info gives noSubscription. An inactive subscription gives the
        // expired text plus its end date. An active renewable one is either lifetime or
        // valid-until. An active non-renewable one falls through to the fixed text below.
        if (subInfo == null)
            subscriptionMessage = getString(R.string.noSubscription);
        else if (subInfo.active == false)
            subscriptionMessage = getString(R.string.subscriptionExpired) + " " + DateFormats.dateFormat.format(subInfo.endDate);
        else if (subInfo.renewable) {
            // End dates after the start of year 2200 count as lifetime, so an end date in 2999
            // shows subscriptionLifetime instead of a date.
            if (subInfo.endDate != null && subInfo.endDate.after(AppUtils.startOfYear(2200)))
                subscriptionMessage = getString(R.string.subscriptionLifetime);
            else
                subscriptionMessage = getString(R.string.sunscriptionIsValidUntil) + " " + DateFormats.dateFormat.format(subInfo.endDate);
        } else {
            subscriptionMessage = "Urządzenie nieaktywne";
        }

        subTimePref.setSummary(subscriptionMessage);

        // device id
        findPreference("device_id").setSummary(AppUtils.getDeviceId(this));

        // Both branches enable the entry and differ only in title and summary; the logged-in
        // summary fills loggedInAs with the stored CFG_LOGIN value.
        if (AppUtils.getUserId(this) != null) {

            findPreference("logonout").setTitle(R.string.logOut);
            findPreference("logonout").setSummary(getString(R.string.loggedInAs, AppPreferences.getPreferences(this).getString("CFG_LOGIN", null)));
            findPreference("logonout").setEnabled(true);

        } else {

            findPreference("logonout").setTitle(R.string.signIn);
            findPreference("logonout").setSummary(R.string.signInInfo);
            findPreference("logonout").setEnabled(true);
        }
    }
}
