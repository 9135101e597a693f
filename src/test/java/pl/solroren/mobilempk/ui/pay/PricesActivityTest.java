package pl.solroren.mobilempk.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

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
 * J28: without Play services no Google Play offer is shown; paying by transfer and verifying it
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

        Hashtable<String, String> register = new Hashtable<>();
        register.put("cmd", "28");
        register.put("login", "t4-prices");
        register.put("password", "p");
        register.put("email", "t4-prices@example.com");
        String token = new ServerClient().sendCommand(register, true).trim();
        city.settings.putStringValue("CFG_AUTH_TOKEN", token);
        city.settings.putIntegerValue("CFG_USER_ID", new ServerClient().fetchUserId(token));
        transfer.findViewById(R.id.verify).performClick();
        String expired = transfer.getString(R.string.subscriptionInfo2) + " " + LocalDate.now().minusDays(1);
        assertTrue(AppDriver.settle(() -> AppDriver.shows(transfer).contains(expired), 10000));
        assertFalse(b_2.x(transfer, AppUtils.getReleaseCode()));
    }
}
