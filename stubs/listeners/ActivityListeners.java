// Stand-in for a window-layout library internal: the registered activity listeners.
package listeners;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityListeners {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
