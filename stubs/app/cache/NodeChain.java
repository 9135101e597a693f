// Stand-in for the Compose DelegatableNode helpers (shrunk): what a modifier node reads from its tree.
package app.cache;

public class NodeChain {
    /** The value of a composition local at the node; nothing provides one here, so the key's default. */
    public static Object currentValueOf(Object node, state.LocalKey key) {
        return key.defaultValue;
    }
}
