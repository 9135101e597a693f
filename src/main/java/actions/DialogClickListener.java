/*
 * Dialog button handler whose target changes type with kind: kind 0 treats it as a Context and
 * opens the feature comparison screen, kind 1 treats it as a CityRelease and stores today's date
 * under the rank info setting, and other kinds treat it as an Activity and turn off the search
 * result tutorial.
 */
package actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.callbacks.MultiHolder;

import java.util.Date;

import pl.solroren.mobilempk.ui.pay.CompareFeaturesActivity;

import app.util.CityRelease;
import app.util.DateFormats;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(kind) {
            case 0:
                // The cast throws ClassCastException if the target given with kind 0 is not a
                // Context; the casts in the other branches fail the same way.
                Context context = (Context) target;
                context.startActivity(new Intent(context, CompareFeaturesActivity.class));
                break;
            case 1:
                MultiHolder settings = ((CityRelease) target).settings;
                Date date = new Date();
                // The date is stored as text in DateFormats.dateFormat, so reading it back needs
                // the same format.
                settings.putStringValue("CFG_SHOW_RANK_INFO_DATE", DateFormats.dateFormat.format(date));
                break;
            default:
                CityRelease.getInstance((Activity) target).settings.putBooleanValue(Boolean.valueOf(false), "CFG_SHOW_SEARCH_RESULT_TUTORIAL");
        }

    }
}
