// Stand-in for Compose's RectManager (shrunk): no layout runs here, so there are no rects to dispatch.
package k2;

public class RectManager {
    public final RectCallbacks callbacks = new RectCallbacks();
    public final Rects rects = new Rects();
    public boolean dirty;

    public void dispatchCallbacks() {
        dirty = false;
    }

    /** The rects of the layout nodes. */
    public static class Rects {
        public void markUpdated(int id, boolean updated) {
        }
    }
}
