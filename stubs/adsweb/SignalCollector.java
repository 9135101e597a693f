// Stand-in for Google Mobile Ads internals: collects signals per third-party cookie setting.
package adsweb;

import android.content.Context;
import android.util.Pair;

import java.util.HashMap;

public class SignalCollector {
    public Context context;
    public final HashMap cachedSignals = new HashMap();
    public final HashMap pendingRequests = new HashMap();

    public void deliver(CachedSignal signal, Pair request, boolean cached) {
    }
}
