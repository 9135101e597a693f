package pl.solroren.mobilempk.ui.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.CityRelease;
import pl.solroren.mobilempk.AppDriver;
import pl.solroren.mobilempk.R;

/** J29: the cheapest ticket for a 25-minute ride is offered, another can be chosen and bought. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BuyTicketActivityTest {

    @Test
    public void cheapestTicketIsOfferedAndBought() throws Exception {
        CityRelease city = AppDriver.installCity();
        BuyTicketActivity none = Robolectric.buildActivity(BuyTicketActivity.class).setup().get();
        assertTrue(AppDriver.shows(none).contains(none.getString(R.string.noTicketBuy)));

        // The tickets of the city's configuration: city; -; type; discount; label; period; minutes; price
        city.settings.putStringValue("CFG_TICKET_INFO", "32;_;j;Normalny;Bilet 20 min;;20;340\n"
                + "32;_;j;Normalny;Bilet 60 min;;60;500\n32;_;j;Ulgowy;Bilet 20 min;;20;170\n7;_;j;Normalny;Inne miasto;;90;100");
        Intent ride = new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class)
                .putExtra("PARAM_CONNECTION_LENGTH", new int[] {25});
        BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class, ride).setup().get();
        Button type = buy.findViewById(R.id.ticketType);
        assertEquals("Bilet 60 min (5,00 zł)", type.getText().toString());

        type.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());
        choice.getListView().performItemClick(null, 0, 0);
        assertEquals("Bilet 20 min (3,40 zł)", type.getText().toString());
        buy.findViewById(R.id.buyTicket).performClick();
        assertTrue(AppDriver.shows(buy).contains(buy.getString(R.string.buyTicketMessage1)));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
