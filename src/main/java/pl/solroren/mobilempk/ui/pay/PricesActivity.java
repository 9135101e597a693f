/*
 * Builds the prices screen, choosing which payment sections to show from three global flags and
 * from Google Play services availability. When Google payment is enabled, onCreate builds
 * billingClient with the activity as the builder's listener and starts setup through a
 * BillingSetupListener; c then starts a LoadingTask for the first Purchase it receives.
 * selectPeriod stores the chosen product and period and makes the buyGooglePlay button visible
 * again after onCreate hid it. runIfNoSubscription checks the stored subscription before starting
 * a task, and onDestroy releases billingClient and clears the selection.
 */
package pl.solroren.mobilempk.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.map.LoadingTask;

import actions.PricesRunnable;
import actions.RetryAction;

import app.messaging.BillingSetupListener;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.UiUtils;
import app.util.UtilFunctions;

import billing.ExecutorConfig;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.f;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.m_2;

import com.google.android.gms.common.GoogleApiAvailability;

import java.text.Collator;
import java.util.List;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

import subscription.SubscriptionInfo;

@SuppressWarnings("deprecation")
public class PricesActivity
   extends MyActivity
   implements m_2
{
   public static final int ZERO_CODE = 0;

   /**
    * The no-argument constructor binds it to the looper of the thread that constructs the
    * activity, normally the main thread.
    */
   public final Handler handler = new Handler();

   /**
    * Set only when Google payment is enabled in onCreate; it stays null otherwise and is null
    * again after onDestroy, so callers must check for null.
    */
   public b_2 billingClient;

   /**
    * Set together with selectedPeriod by selectPeriod; onDestroy clears selectedProduct but leaves
    * selectedPeriod as it is.
    */
   public k_2 selectedProduct;
   public String selectedPeriod;

   @Override
   public final void c(f billingResult, List list)
   {
      // A result code of 0 with a non-null list starts a LoadingTask for the first element only,
      // because of the break; an empty list starts nothing.
      if( billingResult.a == 0 && list != null )
         for( Object obj : list )
         {
            new LoadingTask(this, this, (Purchase) obj).execute();
            break;
         }
   }

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);

      // These three flags decide both which layout is used and which payment sections stay
      // visible.
      boolean googlePay = CityRelease.getInstance(this).globalSettings.getBooleanFlag("CFG_SUPPORT_GOOGLE_PAY");
      boolean transferPay = CityRelease.getInstance(this).globalSettings.getBooleanFlag("CFG_SUPPORT_TRANSFER_PAY");
      boolean partnerCashPay = CityRelease.getInstance(this).globalSettings.getBooleanFlag("CFG_SUPPORT_PARTNER_POINTS_PAY");
      Collator collator = AppUtils.collator;

      try
      {
         // Google Play services missing or unusable
         if( GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) != 0 )
            googlePay = false;
      }
      catch( Throwable e )
      {
         // Any failure of the availability check, including a missing library class, counts as
         // unavailable instead of ending onCreate.
         googlePay = false;
      }

      // The Google-only layout is used only when Google payment is the sole enabled method. For
      // example, Google and partner points enabled with transfer disabled give prices_window with
      // the transfer rows hidden.
      if( googlePay && !transferPay && !partnerCashPay )
         setContentView(R.layout.prices_google_play_window);
      else
         setContentView(R.layout.prices_window);

      // The subscription panels start hidden; setViewVisible skips any id the chosen layout lacks.
      setViewVisible(R.id.subPanelTitle, false);
      setViewVisible(R.id.subPanel1M, false);
      setViewVisible(R.id.subPanel1Y, false);
      setViewVisible(R.id.subPanel1Lifetime, false);

      // Stays hidden until selectPeriod accepts a valid period code.
      setViewVisible(R.id.buyGooglePlay, false);

      if( !transferPay )
         hideViews(R.id.transfer1, R.id.transfer2, R.id.transfer3, R.id.transfer4,
            R.id.transfer5, R.id.transfer6, R.id.buyTransfer);

      if( googlePay )
      {
         // The builder gets an ExecutorConfig and the activity, which implements m_2; the built
         // client is stored in the field so that onDestroy can release it.
         a_2 billingClientBuilder = new a_2(this);
         billingClientBuilder.a = new ExecutorConfig();
         billingClientBuilder.b = this;

         final b_2 billingClient = billingClientBuilder.a();
         // Setup starts at once, with a BillingSetupListener that holds both the activity and the
         // client.
         billingClient.d(new BillingSetupListener(this, billingClient));
         this.billingClient = billingClient;
      }
      else
         hideViews(R.id.google1, R.id.google2, R.id.google3, R.id.google4,
            R.id.google5, R.id.googlePlayPrice, R.id.buyGooglePlay);

      if( !partnerCashPay )
         hideViews(R.id.partner1, R.id.partner2, R.id.partner3, R.id.partner4,
            R.id.partner5, R.id.partner6, R.id.buyPartnerPoints);

      {
         // Each buy button gets a PricesRunnable with its own mode: 0 for transfer, 1 for partner
         // points and 2 for Google Play. The null checks cover buttons that are missing from the
         // chosen layout.
         PricesRunnable r = new PricesRunnable(this, 0);
         View payView = findViewById(R.id.buyTransfer);
         if( payView != null )
            payView.setOnClickListener(new com.google.android.material.textfield.ViewClickListener(4, r));
      }
      {
         PricesRunnable r = new PricesRunnable(this, 1);
         View payView = findViewById(R.id.buyPartnerPoints);
         if( payView != null )
            payView.setOnClickListener(new com.google.android.material.textfield.ViewClickListener(4, r));
      }
      {
         PricesRunnable r = new PricesRunnable(this, 2);
         View payView = findViewById(R.id.buyGooglePlay);
         if( payView != null )
            payView.setOnClickListener(new com.google.android.material.textfield.ViewClickListener(4, r));
      }
   }

   @Override
   public final void onDestroy()
   {
      super.onDestroy();
      // Both fields are cleared in finally blocks, so they end up null whether or not releasing
      // the client throws; a throw is logged and not passed on.
      try
      {
         if( billingClient != null )
            billingClient.a();
      }
      catch( Throwable ignore )
      {
         try
         {
            AppLog.getInstance().logThrowable(ignore);
         }
         finally
         {
            billingClient = null;
            selectedProduct = null;
         }
      }
      finally
      {
         billingClient = null;
         selectedProduct = null;
      }
   }

   /**
    * GONE removes the views from the layout entirely, and ids not found are skipped, so the same
    * id lists work with either layout.
    */
   public final void hideViews(int... viewIds)
   {
      for( int id : viewIds )
      {
         View view = findViewById(id);
         if( view != null )
            view.setVisibility(View.GONE);
      }
   }

   /**
    * Stores the selection before the code is checked, then resets all three checkboxes so that
    * only the matching one ends up checked.
    */
   public final void selectPeriod(k_2 product, String period, String periodCode)
   {
      selectedProduct = product;
      selectedPeriod = period;

      ((ImageView) findViewById(R.id.subCheckbox1M)).setImageResource(R.drawable.checkbox_uncheck);
      ((ImageView) findViewById(R.id.subCheckbox1Y)).setImageResource(R.drawable.checkbox_uncheck);
      ((ImageView) findViewById(R.id.subCheckboxLitefime)).setImageResource(R.drawable.checkbox_uncheck);

      // Only P1M, P1Y and LIFETIME are accepted. Any other code goes to throwArgument, and the
      // return keeps the buy button from being shown for it.
      switch( periodCode )
      {
      case "P1M":
         ((ImageView) findViewById(R.id.subCheckbox1M)).setImageResource(R.drawable.checkbox_checked);
         break;
      case "P1Y":
         ((ImageView) findViewById(R.id.subCheckbox1Y)).setImageResource(R.drawable.checkbox_checked);
         break;
      case "LIFETIME":
         ((ImageView) findViewById(R.id.subCheckboxLitefime)).setImageResource(R.drawable.checkbox_checked);
         break;
      default:
         UtilFunctions.throwArgument("Incorrect period: " + periodCode);
         return;
      }

      setViewVisible(R.id.buyGooglePlay, true);
   }

   /**
    * Returns false when the id is missing from the current layout and true once the visibility is
    * set; hiding uses GONE, as hideViews does.
    */
   public final boolean setViewVisible(int viewId, boolean visible)
   {
      View view = findViewById(viewId);
      if( view == null )
         return false;

      view.setVisibility(visible ? View.VISIBLE : View.GONE);
      return true;
   }

   public final void runIfNoSubscription(Runnable doOnSuccess)
   {
      // Returns without doing anything when b_2.P(this) is false or there is no internet
      // connection.
      if( !com.google.android.play.core.appupdate.b_2.P(this) || !UiUtils.checkInternetConnection(this) )
         return;

      SubscriptionInfo subInfo = com.google.android.play.core.appupdate.b_2.u(this);

      // A missing subscription, a missing end date, or an end date not after the startOfYear bound
      // starts a LoadingTask with doOnSuccess. Only a later end date shows the dialog, whose
      // confirm button runs RetryAction mode 0. For example, an end date a month away still starts
      // the task.
      if( subInfo == null || subInfo.endDate == null || !subInfo.endDate.after(AppUtils.startOfYear(2200)) )
         new LoadingTask(this, this, doOnSuccess).execute();
      else
         UiUtils.showResourceDialog(this, R.string.alreadyHasSubscription, R.string.updateSubscription,
            new RetryAction(this, 0), android.R.string.cancel, null);
   }
}
