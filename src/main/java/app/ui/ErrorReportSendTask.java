/*
 * Sends an error report to the server in the background, in one of two ways chosen by mode. Mode 0
 * builds an automatic report without user input and only logs a failure. Other modes add the text
 * of the activity's mail and description fields and let failures propagate. On success, mode 1
 * dismisses the progress, shows a confirmation toast and finishes the activity, while other modes
 * use the default handling.
 */
package app.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.SendErrorReportActivity;
import app.server.ServerClient;
import tasks.BackgroundTask;
import app.util.AppLog;
import app.util.AppUtils;

public final class ErrorReportSendTask extends BackgroundTask {
    /**
     * 0 selects the silent automatic report; 1 the user report that closes the activity; any other
     * value sends the user report with default completion.
     */
    public final int mode;
    public final SendErrorReportActivity activity;

    public ErrorReportSendTask(SendErrorReportActivity activity, Activity context, int mode) {
        super(R.string.dataSending, false, true, context);
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public void onSuccess() {
        switch (mode){
            case 1:
                dismissProgress();
                Toast.makeText(activity, R.string.raportSent, Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            default:
                super.onSuccess();
                break;
        }
    }

    @Override
    public final void runInBackground() throws Exception {
        switch (mode){
            case 0:
                try{
                    String report = SendErrorReportActivity.buildReport(activity, null, null, true, null);
                    new ServerClient(); ServerClient.reportError(report, AppUtils.getDeviceId(this.activity));
                }catch (Throwable e){
                    AppLog.getInstance().logThrowable(e);
                }
                break;
            default:
                String report1 = SendErrorReportActivity.buildReport(activity,
                        ((EditText)((AppCompatActivity)activity).findViewById(R.id.mail)).getText(),
                        ((EditText)((AppCompatActivity)activity).findViewById(R.id.description)).getText(),
                        true, null);

                new ServerClient(); ServerClient.reportError(report1, AppUtils.getDeviceId(activity));
                break;
        }
    }
}
