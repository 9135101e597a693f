/*
 * Handles button clicks on the ticket purchase screen, and the kind given at construction picks
 * what happens. Kind 0 builds a dialog that lists every ticket from the activity whose discount
 * type matches the tag on the discount view, with each row showing the label and a price formatted
 * from grosze. Choosing a row goes to an ActionClickListener that shares the same row list. Any
 * other kind checks the discount, the ticket type and whether a matching ticket exists, and shows
 * a toast for the first check that fails. When every check passes it opens a dialog through
 * UiUtils with a ButtonClickAction of kind 26 that wraps this listener.
 */
package app.ticket;

import actions.ButtonClickAction;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.map.ActionClickListener;

import app.util.AppUtils;
import app.util.UiUtils;

import app.dialog.DialogBuilder;

import java.text.Collator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.tickets.BuyTicketActivity;

public final class ButtonClickListener implements android.view.View.OnClickListener {
   /**
    * Only 0 is handled specially; every other value takes the validation branch.
    */
   public final int kind;
   public final BuyTicketActivity activity;

   public ButtonClickListener(BuyTicketActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0: {
         BuyTicketActivity activity = this.activity;
         // The chosen discount is read from a view tag rather than from the spinner text, so a
         // null tag means nothing has been chosen yet. The toast duration 1 is Toast.LENGTH_LONG.
         String discountType = (String)activity.findViewById(R.id.discount).getTag(R.id.DISCOUNT_TYPE);
         if (discountType == null) {
            Toast.makeText(activity, R.string.noDiscountSelected, 1).show();
            return;
         }

         // These keys must match the map keys put into each row below, and they pair by position
         // with the two view ids in to.
         String[] from = new String[]{"line1", "line2"};
         int[] to = new int[]{R.id.line1, R.id.line2};
         Collator collator = AppUtils.collator;
         DecimalFormat format = new DecimalFormat("0.00");
         DecimalFormatSymbols symbols = new DecimalFormatSymbols();
         // Prices are shown with a comma as the decimal separator, whatever the device locale is.
         symbols.setDecimalSeparator(',');
         format.setDecimalFormatSymbols(symbols);
         ArrayList rows = new ArrayList();
         Iterator iterator = ((ArrayList)activity.getTickets()).iterator();

         // One row per ticket of the selected discount type: name and price.
         while(iterator.hasNext()) {
            Ticket ticket = (Ticket)iterator.next();
            if (ticket.discountType.equals(discountType)) {
               HashMap row = new HashMap();
               row.put("line1", ticket.label);
               // Worked example: priceGrosze 350 gives 3.5, which formats as "3,50 zł".
               row.put("line2", format.format(ticket.priceGrosze / 100.0) + " z\u0142");
               rows.add(row);
            }
         }

         SimpleAdapter adapter = new SimpleAdapter(activity, rows, R.layout.two_line_spinner_row, from, to);
         DialogBuilder builder = new DialogBuilder(activity);
         // The listener gets the same rows list that backs the adapter, so a clicked position
         // indexes the matching row.
         builder.setAdapter(adapter, new ActionClickListener(activity, rows, 3));
         builder.create().show();
         return;
      }
      default: {
         int defaultIndex = BuyTicketActivity.DEFAULT_INDEX;
         BuyTicketActivity activity = this.activity;
         Spinner discount = (Spinner)activity.findViewById(R.id.discount);
         View ticketType = activity.findViewById(R.id.ticketType);
         Integer message;
         // The discount must have non-blank selected text and a tag. If either is missing the
         // message is noDiscountSelected, and the ticket type is not checked at all.
         if (discount.getSelectedItem() != null && ((String)discount.getSelectedItem()).trim().length() != 0 && discount.getTag(R.id.DISCOUNT_TYPE) != null) {
            if (ticketType.getTag(R.id.TICKET_TYPE) == null) {
               message = R.string.noTictekTypeSelected;
            } else if (activity.findTicket((String)discount.getTag(R.id.DISCOUNT_TYPE), (String)ticketType.getTag(R.id.TICKET_TYPE)) == null) {
               message = R.string.selectedTicketIncorrect;
            } else {
               message = null;
            }
         } else {
            message = R.string.noDiscountSelected;
         }

         if (message != null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(activity, message.intValue(), 0).show();
         } else {
            ButtonClickAction action;
            // This is reached only when message stayed null. The same ButtonClickAction instance
            // is passed in two argument positions.
            UiUtils.showDontShowAgainDialog(R.string.buyTicketMessage1, activity, "CFG_SHOW_BUY_TICKET_CALL_PAY_INFO1", android.R.string.ok, action = new ButtonClickAction(26, this), 0, null, action);
         }
         return;
      }
      }
   }
}
