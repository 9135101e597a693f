// Stand-in for one Compose rect-change callback (shrunk): a link in the chain kept for its node id.
package k2;

public class RectCallback {
    public final RectCallbacks callbacks;
    public final int id;
    public final Object node;
    public final Object action;
    public RectCallback next;

    public RectCallback(RectCallbacks callbacks, int id, Object node, Object action) {
        this.callbacks = callbacks;
        this.id = id;
        this.node = node;
        this.action = action;
    }

    /** Takes this callback out of the chain of its node id. */
    public void unregister() {
        RectCallback first = (RectCallback) callbacks.byId.get(id);
        if (first == this) {
            if (next == null) {
                callbacks.byId.remove(id);
            } else {
                callbacks.byId.set(id, next);
            }
            return;
        }
        for (RectCallback c = first; c != null; c = c.next) {
            if (c.next == this) {
                c.next = next;
                return;
            }
        }
    }
}
