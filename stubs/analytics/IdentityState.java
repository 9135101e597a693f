// Stand-in for Firebase Analytics internals: the app instance identity.
package analytics;

import java.util.concurrent.atomic.AtomicReference;

public class IdentityState {
    public final AtomicReference<String> instanceId = new AtomicReference<>();
}
