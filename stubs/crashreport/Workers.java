// Stand-in for the Crashlytics workers: one shared background worker under the names the code reads.
package crashreport;

import java.util.concurrent.Executor;

public class Workers {
    public final Worker common = new Worker();
    public final Worker queue = common;
    public final Executor executor = common.executor;
}
