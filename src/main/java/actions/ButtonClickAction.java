package actions;

import android.content.Intent;
import android.net.Uri;

import app.callbacks.MultiHolder;
import app.ticket.ButtonClickListener;
import app.ticket.Ticket;
import app.util.CityRelease;
import com.google.android.play.core.appupdate.b_2;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.tickets.BuyTicketActivity;

/**
 * Merged runnable picked by kind. Kind 26 is the ticket purchase confirmed in the "don't show
 * again" dialog: where the settings allow paying by SMS, it opens a text to CFG_SMS_NUMBER holding
 * CFG_SMS_MESSAGE with the chosen ticket's type code in place of its %s. Kind 22 is the ads
 * request builder's placeholder and is never run.
 */
public final class ButtonClickAction implements Runnable {
    public final int kind;
    public final Object owner;

    public ButtonClickAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind != 26)
            return;
        BuyTicketActivity activity = ((ButtonClickListener) owner).activity;
        MultiHolder settings = CityRelease.getInstance(activity).globalSettings;
        Ticket ticket = activity.findTicket((String) activity.findViewById(R.id.discount).getTag(R.id.DISCOUNT_TYPE),
                (String) activity.findViewById(R.id.ticketType).getTag(R.id.TICKET_TYPE));
        if (settings.getBooleanFlag("CFG_SUPPORT_SMS_PAY"))
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + settings.getStringValue("CFG_SMS_NUMBER")))
                    .putExtra("sms_body", b_2.D(settings.getStringValue("CFG_SMS_MESSAGE"), ticket.ticketType)));
    }
}
