/*
 * Handles the share-coordinates buttons. Mode 0 shares the current coordinates and shows any error
 * in a dialog. Any other mode clears the selected point and starts the activity class from
 * MapHelper.K for a result, with request code 1 and a flag asking it to select only coordinates.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.util.AppLog;
import pl.solroren.mobilempk.ui.ShareCoordinatesActivity;

public final class ShareCoordinatesClickListener implements View.OnClickListener {
	public final int mode;
	public final ShareCoordinatesActivity activity;

	public ShareCoordinatesClickListener(ShareCoordinatesActivity activity, int id) {
		this.mode = id;
		this.activity = activity;
	}

	public final void onClick(View v) {
		ShareCoordinatesActivity a = this.activity;
		switch (this.mode) {
			default:
				a.selectedPoint = null;
				Intent intent2 = new Intent(a, com.google.android.gms.internal.play_billing.MapHelper.K(a));
				intent2.putExtra("PARAM_SELECT_ONLY_COORDINATES", true);
				a.startActivityForResult(intent2, 1);
				break;
			case 0:
				try {
					a.shareCoordinates();
				} catch (Throwable e) {
					AppLog.getInstance().showErrorDialog(e, a, false);
				}
				break;
		}

	}
}
