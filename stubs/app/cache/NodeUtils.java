// Stand-in for Compose UI internals: lookups on modifier nodes.
package app.cache;

import modifier.ModifierNode;

public final class NodeUtils {
    public static LayoutModifier asLayoutModifier(ModifierNode node) {
        return node instanceof LayoutModifier ? (LayoutModifier) node : null;
    }

    public static Object requireOwner(ModifierNode node) {
        throw new IllegalStateException("This node does not have an owner.");
    }
}
