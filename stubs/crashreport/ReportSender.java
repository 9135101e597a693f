// Stand-in for the Crashlytics report uploader: there is nowhere to send reports, so nothing is sent.
package crashreport;

public class ReportSender {
    public tasks.Task sendReports(Object settings, Object executor) {
        return taskutil.TaskUtils.forResult(null);
    }

    public void upload(Object settings, Object executor) {
    }
}
