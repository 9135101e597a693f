// Stand-in for the Google Mobile Ads background executor.
package adutil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskRunner {
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
