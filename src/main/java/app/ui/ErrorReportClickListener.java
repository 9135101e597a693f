/*
 * Click handler whose constructor value picks its behavior. Action 0 sends an error report, and
 * any other value closes the activity. Sending starts an ErrorReportSendTask only when AppUtils
 * reports a network connection. Otherwise a message dialog shows the no-connection text and
 * nothing is sent.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SendErrorReportActivity;

public final class ErrorReportClickListener implements View.OnClickListener {
    public final int action;
    public final SendErrorReportActivity activity;

    public ErrorReportClickListener(SendErrorReportActivity sendErrorReportActivity, int i) {
        this.action = i;
        this.activity = sendErrorReportActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SendErrorReportActivity sendErrorReportActivity = this.activity;
        if (i != 0) {
            sendErrorReportActivity.finish();
        } else if (AppUtils.isNetworkAvailable(sendErrorReportActivity)) {
            new ErrorReportSendTask(sendErrorReportActivity, sendErrorReportActivity, 1).execute();
        } else {
            int[] colors = UiUtils.linePanelColors;
            UiUtils.showMessageDialog(sendErrorReportActivity.getString(R.string.noInternetConnection), sendErrorReportActivity, null);
        }
    }
}
