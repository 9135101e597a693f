// Stand-in for the maps SDK fragment's delegate holder (shrunk library internal).
package mapasync;

import java.util.ArrayList;
import java.util.List;

/** The fragment's map delegate once created, and the map requests waiting for it. */
public final class SubscriberHolder {
    public Object delegate;
    public final List pendingCallbacks = new ArrayList();
}
