package pl.solroren.mobilempk.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Hashtable;

import app.server.ServerClient;
import app.util.AppUtils;
import app.util.CityRelease;
import com.google.android.play.core.appupdate.b_2;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.LogonActivity;

/**
 * Without Play services no Google Play offer is shown; paying by transfer and verifying it
 * asks for sign-in first, then asks the server, which answers unpaid: the screen says so and Pro stays off.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PricesActivityTest {

    @After
    public void forget() {
        b_2.c = null;
    }

    @Test
    public void transferVerifiedAsUnpaidKeepsProOff() throws Exception {
        CityRelease city = AppDriver.installCity();
        PricesActivity prices = Robolectric.buildActivity(PricesActivity.class).setup().get();
        assertEquals(View.GONE, prices.findViewById(R.id.buyGooglePlay).getVisibility());

        BuyTransferActivity transfer = Robolectric.buildActivity(BuyTransferActivity.class).setup().get();
        assertTrue(AppDriver.shows(transfer).contains("Verify"));
        transfer.findViewById(R.id.verify).performClick();
        assertEquals(LogonActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());

        signIn(city, "t4-prices");
        transfer.findViewById(R.id.verify).performClick();
        String expired = transfer.getString(R.string.subscriptionInfo2) + " " + LocalDate.now().minusDays(1);
        assertTrue(AppDriver.settle(() -> AppDriver.shows(transfer).contains(expired), 10000));
        assertFalse(b_2.x(transfer, AppUtils.getReleaseCode()));
    }

    /** The feature comparison leads to the Google Play offers; a year's purchase ends unpaid. */
    @Test
    public void googlePlayYearFromFeatureComparisonEndsUnpaid() throws Exception {
        CityRelease city = AppDriver.installCity();
        installPlayServices();
        CompareFeaturesActivity compare = Robolectric.buildActivity(CompareFeaturesActivity.class).setup().get();
        assertTrue(AppDriver.shows(compare).contains(compare.getString(R.string.compareFeaturesRow,
                compare.getString(R.string.featureWidgets), compare.getString(R.string.no), compare.getString(R.string.yes))));
        ViewGroup table = (ViewGroup) ((ViewGroup) compare.findViewById(android.R.id.content)).getChildAt(0);
        table.getChildAt(1).performClick();
        PricesActivity prices = (PricesActivity) AppDriver.next();
        assertEquals(View.VISIBLE, prices.findViewById(R.id.subPanel1Lifetime).getVisibility());
        assertEquals(View.GONE, prices.findViewById(R.id.buyGooglePlay).getVisibility());

        prices.findViewById(R.id.subPanel1Y).performClick();
        assertEquals("subscription:P1Y", prices.selectedPeriod);
        signIn(city, "t4-google");
        prices.findViewById(R.id.buyGooglePlay).performClick();
        assertTrue(AppDriver.settle(() -> prices.getString(R.string.googlePlayError).equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(b_2.x(prices, AppUtils.getReleaseCode()));
    }

    /** A new account on the stand-in server, signed in as the sign-in screen leaves it. */
    private static void signIn(CityRelease city, String login) throws Exception {
        Hashtable<String, String> register = new Hashtable<>();
        register.put("cmd", "28");
        register.put("login", login);
        register.put("password", "p");
        register.put("email", login + "@example.com");
        String token = new ServerClient().sendCommand(register, true).trim();
        city.settings.putStringValue("CFG_AUTH_TOKEN", token);
        city.settings.putIntegerValue("CFG_USER_ID", new ServerClient().fetchUserId(token));
    }

    /** Play services and the Play Store as a device has them: signed with the certificate that the library trusts. */
    private static void installPlayServices() throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        certs.setAccessible(true);
        bytes.setAccessible(true);
        byte[] cert = (byte[]) bytes.invoke(((Object[]) certs.get(null))[0]);
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = 230000000;
            info.signatures = new Signature[] {new Signature(cert)};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }
}
