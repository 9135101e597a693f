/*
 * Reacts to a dialog being dismissed, and the kind given at construction decides how the untyped
 * target is cast. The target has to suit the kind, a BuyTicketActivity for 0 and a
 * FavoritesFragment for any other value, or the cast fails when the dialog is dismissed.
 */
package app.ticket;

import android.content.DialogInterface;
import android.content.Intent;

import pl.solroren.mobilempk.ui.FavoritesFragment;
import pl.solroren.mobilempk.ui.LogonActivity;
import pl.solroren.mobilempk.ui.tickets.BuyTicketActivity;

public final class DialogListener implements DialogInterface.OnDismissListener {
   public final int kind;
   public final Object target;

   public DialogListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   // Kind 0 closes the purchase screen, any other kind opens the logon screen.
   @Override
   public final void onDismiss(DialogInterface dialog) {
      switch(this.kind) {
      case 0:
         ((BuyTicketActivity)this.target).finish();
         break;
      default:
         FavoritesFragment f = (FavoritesFragment)this.target;
         // requireContext throws if the fragment is not attached to a context when the dialog is
         // dismissed.
         f.startActivity(new Intent(f.requireContext(), LogonActivity.class));
      }

   }
}
