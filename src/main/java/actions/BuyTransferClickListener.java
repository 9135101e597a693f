/*
 * Handles taps on a view of BuyTransferActivity, choosing the action by the kind fixed at
 * construction: kind 0 opens a web page through a VIEW intent, and any other kind starts a
 * MapAndAccountTask, but only after two checks on the activity both pass.
 */
package actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.play.core.appupdate.b_2;

import pl.solroren.mobilempk.ui.pay.BuyTransferActivity;

import app.map.MapAndAccountTask;

import app.util.UiUtils;

public final class BuyTransferClickListener implements View.OnClickListener{
    public final int kind;
    public final BuyTransferActivity activity;

    public BuyTransferClickListener(BuyTransferActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 is special; every other value falls through to default.
        switch(kind) {
            case 0:
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.transit-app.example/przedluz_abonament,56,.html")));
                break;
            default:
                // Both checks must return true; if b_2.P fails, the && short-circuits, the
                // connection check never runs and nothing happens.
                if(b_2.P(activity) && UiUtils.checkInternetConnection(activity)) {
                    (new MapAndAccountTask(activity, activity)).execute();
                }
                break;
        }

    }
}
