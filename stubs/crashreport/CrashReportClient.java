// Stand-in for the Crashlytics controller: report files live under one directory and are never sent.
package crashreport;

import java.util.concurrent.CompletableFuture;

public class CrashReportClient {
    public static final ReportFileFilter REPORT_FILTER = new ReportFileFilter();
    public final crashfiles.FileStore fileStore;
    public final app.map.MapTileSource dataCollectionArbiter = new app.map.MapTileSource();
    public final Worker backgroundWorker = new Worker();
    public final Workers workers = new Workers();
    public final Workers executors = workers;
    public final ReportSender reportSender = new ReportSender();
    public final ReportSender reportUploader = reportSender;
    public final ac.i_2 unsentReportsHandled = new ac.i_2();
    public final CompletableFuture<Void> reportsDone = new CompletableFuture<>();
    public final Coordinator reportingCoordinator;

    public CrashReportClient(crashfiles.FileStore fileStore) {
        this.fileStore = fileStore;
        this.reportingCoordinator = new Coordinator(new crashfiles.ReportPersistence(fileStore));
    }

    public static void prepare(CrashReportClient client) {
    }

    public static tasks.Task startAnalyticsTask(CrashReportClient client) {
        return taskutil.TaskUtils.forResult(null);
    }

    /** The session reporting coordinator: where persisted reports are kept. */
    public static class Coordinator {
        public final Object persistence;

        public Coordinator(Object persistence) {
            this.persistence = persistence;
        }
    }
}
