// Stand-in for the Compose DelegatableNode helpers (shrunk): what a modifier node reads from its tree.
package app.cache;

public class NodeChain {
    /** The value of a composition local at the node; nothing provides one here, so the key's default. */
    public static Object currentValueOf(Object node, state.LocalKey key) {
        return key.defaultValue;
    }

    private static final java.util.WeakHashMap<Object, LayoutNode> layoutNodes = new java.util.WeakHashMap<>();

    /** The layout node a modifier node sits on; here each node gets its own, never attached. */
    public static synchronized LayoutNode requireLayoutNode(Object node) {
        LayoutNode layoutNode = layoutNodes.get(node);
        if (layoutNode == null) {
            layoutNode = new LayoutNode();
            layoutNodes.put(node, layoutNode);
        }
        return layoutNode;
    }
}
