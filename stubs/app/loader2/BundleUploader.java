// Stand-in for the Firebase Analytics uploader: nothing is ever queued, so there is nothing to upload.
package app.loader2;

import java.util.ArrayList;
import java.util.Map;

public class BundleUploader {
    public final AppInstance owner;
    public final QueueDatabase queue;
    public final UploadPolicy network = new UploadPolicy();
    public final UploadState uploadState = new UploadState();
    private final analytics.Scheduler scheduler = new analytics.Scheduler();
    public ArrayList pendingRowIds;
    public ArrayList retryRowIds;
    public long nextUploadTime;
    public long uploadDisabledTime;
    public boolean uploading;

    public BundleUploader(AppInstance owner) {
        this.owner = owner;
        this.queue = new QueueDatabase(owner);
    }

    public analytics.Scheduler getScheduler() {
        return scheduler;
    }

    public void checkInitialized() {
    }

    public LogSinkSet logs() {
        return owner.logs;
    }

    public static void ensureInitialized(Object component) {
        AppInstance.ensureInitialized(component);
    }

    public void scheduleUpload() {
    }

    public boolean hasPendingUploads() {
        return false;
    }

    public void startUpload() {
    }

    public void onUploadFinished() {
    }

    public void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
        new app.glue.CompositeAdapter(0, this).onResponse(url, status, error, body, headers);
    }

    /** When the last uploads succeeded, failed and were backed off. */
    public static class UploadState {
        public final TimestampTracker lastUploadTime = new TimestampTracker();
        public final TimestampTracker lastFailedUploadTime = new TimestampTracker();
        public final TimestampTracker lastBackoffTime = new TimestampTracker();
    }
}
