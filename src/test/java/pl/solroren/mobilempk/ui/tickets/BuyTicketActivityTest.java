package pl.solroren.mobilempk.ui.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.StartActivity;

/** The city's tickets come with the settings; the cheapest for a 25-minute ride is offered, another chosen and paid by SMS. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuyTicketActivityTest {

    @Test
    public void cheapestTicketIsOfferedAndBought() throws Exception {
        AppDriver.installCity();
        BuyTicketActivity none = Robolectric.buildActivity(BuyTicketActivity.class).setup().get();
        assertTrue(AppDriver.shows(none).contains(none.getString(R.string.noTicketBuy)));

        // The start's update check fetches the settings that hold the city's tickets.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(AppDriver.settle(() -> start.updateTask == null, 20000));
        RoboMenu menu = new RoboMenu(start);
        start.onCreateOptionsMenu(menu);
        start.onOptionsItemSelected(menu.findItem(R.id.buyTicket));
        assertTrue(AppDriver.shows(AppDriver.next()).contains("Normalny"));

        Intent ride = new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class)
                .putExtra("PARAM_CONNECTION_LENGTH", new int[] {25});
        BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class, ride).setup().get();
        Button type = buy.findViewById(R.id.ticketType);
        assertEquals("Bilet 60-minutowy (5,00 zł)", type.getText().toString());

        type.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());
        choice.getListView().performItemClick(null, 0, 0);
        assertEquals("Bilet 20-minutowy (3,40 zł)", type.getText().toString());
        buy.findViewById(R.id.buyTicket).performClick();
        assertTrue(AppDriver.shows(buy).contains(buy.getString(R.string.buyTicketMessage1)));
        assertNull(ShadowToast.getTextOfLatestToast());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(buy).getNextStartedActivity();
        assertEquals("smsto:7910", sms.getDataString());
        assertEquals("EL.N20", sms.getStringExtra("sms_body"));
    }
}
