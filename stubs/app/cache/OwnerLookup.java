// Stand-in for Compose's requireOwner (shrunk): the owner a layout node belongs to.
package app.cache;

public final class OwnerLookup {
    public static LayoutNode.Owner requireOwner(LayoutNode node) {
        return node.owner;
    }
}
