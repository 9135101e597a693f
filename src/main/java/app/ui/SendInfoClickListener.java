/*
 * Handles the send-info screen buttons. Mode 0 starts a FeedbackSendTask with the add-logs
 * checkbox state only when a network is available, and otherwise shows a no-connection message;
 * any other mode closes the screen.
 */
package app.ui;

import android.view.View;
import android.widget.CheckBox;

import app.util.AppUtils;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SendInfoActivity;

public final class SendInfoClickListener implements View.OnClickListener {
	public final int mode;
	public final SendInfoActivity activity;

	public SendInfoClickListener(SendInfoActivity activity, int id) {
		this.mode = id;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.mode) {
			default:
				this.activity.finish();
				break;
			case 0:
				if (AppUtils.isNetworkAvailable(this.activity)) {
					boolean addLogs = ((CheckBox) this.activity.findViewById(R.id.addLogs)).isChecked();
					new FeedbackSendTask(this.activity, activity, addLogs).execute();
				} else
					UiUtils.showMessageDialog(this.activity.getString(R.string.noInternetConnection),
							this.activity, null);
				break;
		}
	}
}
