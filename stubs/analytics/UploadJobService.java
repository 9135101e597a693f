// Stand-in for Firebase Analytics internals: the upload job service.
package analytics;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class UploadJobService extends JobService {
    public void onJobDone(JobParameters params) {
        jobFinished(params, false);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
