package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.util.AppLog;
import pl.solroren.mobilempk.ui.CityUpdateActivity;

/**
 * Kind 1, the download button of the "new app version" dialog on the city update screen: opens the
 * app's store page.
 */
public final class CityUpdateClickListener implements DialogInterface.OnClickListener {
    public final CityUpdateActivity activity;
    public final int kind;

    public CityUpdateClickListener(CityUpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            AppLog.getInstance().logThrowable(e);
        }
    }
}
