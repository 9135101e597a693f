// Stand-in for Compose's LayoutNode (shrunk): its id and whether it is attached.
package app.cache;

public class LayoutNode {
    public int id;
    public boolean attached;
    public final Owner owner = new Owner();

    /** The Compose Owner of a layout tree. */
    public static class Owner {
        private final k2.RectManager rectManager = new k2.RectManager();

        public k2.RectManager getRectManager() {
            return rectManager;
        }
    }
}
