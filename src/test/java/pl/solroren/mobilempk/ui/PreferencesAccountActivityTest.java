package pl.solroren.mobilempk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import app.server.ServerClient;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.DateFormats;
import com.google.android.play.core.appupdate.b_2;
import java.time.LocalDate;
import java.util.Hashtable;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import standin.StandInServer;

/** The account screen shows who is signed in; refreshing a paid subscription says its end date, as the screen does; signing out. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PreferencesAccountActivityTest {

    @After
    public void forget() {
        b_2.c = null;
    }

    @Test
    public void signedInUnpaidThenSignedOut() throws Exception {
        CityRelease city = AppDriver.installCity();
        ActivityController<PreferencesAccountActivity> controller = Robolectric.buildActivity(PreferencesAccountActivity.class).setup();
        PreferencesAccountActivity account = controller.get();
        Preference logon = account.findPreference("logonout");
        assertEquals(account.getString(R.string.signIn), logon.getTitle().toString());
        assertEquals(account.getString(R.string.noSubscription), account.findPreference("subscription_end_time").getSummary().toString());
        logon.getOnPreferenceClickListener().onPreferenceClick(logon);
        assertEquals(LogonActivity.class.getName(), org.robolectric.Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        Hashtable<String, String> register = new Hashtable<>();
        register.put("cmd", "28");
        register.put("login", "t4-account");
        register.put("password", "x1");
        register.put("email", "t4-account@example.com");
        String token = new ServerClient().sendCommand(register, true).trim();
        city.settings.putStringValue("CFG_LOGIN", "t4-account");
        city.settings.putStringValue("CFG_AUTH_TOKEN", token);
        city.settings.putIntegerValue("CFG_USER_ID", new ServerClient().fetchUserId(token));
        StandInServer.setPaid(AppUtils.getUserId(account));
        Preference sync = account.findPreference("synchronize_subscription");
        sync.getOnPreferenceClickListener().onPreferenceClick(sync);
        String until = DateFormats.dateFormat.format(java.sql.Date.valueOf(LocalDate.now().plusYears(1)));
        assertTrue(AppDriver.settle(() -> AppDriver.shows(account).contains(account.getString(R.string.subscriptionInfo4, until)), 10000));
        controller.pause().resume();
        assertEquals(account.getString(R.string.logOut), logon.getTitle().toString());
        assertEquals(account.getString(R.string.loggedInAs, "t4-account"), logon.getSummary().toString());
        assertEquals(account.getString(R.string.sunscriptionIsValidUntil) + " " + until, account.findPreference("subscription_end_time").getSummary().toString());
        assertTrue(b_2.x(account, AppUtils.getReleaseCode()));

        logon.getOnPreferenceClickListener().onPreferenceClick(logon);
        assertTrue(AppDriver.settle(() -> logon.getTitle().toString().equals(account.getString(R.string.signIn)), 10000));
        assertNull(AppUtils.getUserId(account));
    }
}
