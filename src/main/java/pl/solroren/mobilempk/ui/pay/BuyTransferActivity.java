/*
 * Shows the bank-transfer payment screen. It renders HTML instructions from a string resource and
 * wires two buttons to the same listener type, told apart by a mode argument of 0 or 1.
 */
package pl.solroren.mobilempk.ui.pay;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import actions.BuyTransferClickListener;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public class BuyTransferActivity
   extends MyActivity
{
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.buy_transfer_window);

      TextView tv = (TextView) findViewById(R.id.instructions);
      // Html.fromHtml turns the resource's markup into styled text, so tags in the string show as
      // formatting rather than literally.
      Spanned helpHtml = Html.fromHtml(getString(R.string.extendSubscription2));
      tv.setText(helpHtml);

      findViewById(R.id.goToWeb).setOnClickListener(new BuyTransferClickListener(this, 0));
      findViewById(R.id.verify).setOnClickListener(new BuyTransferClickListener(this, 1));
   }
}
