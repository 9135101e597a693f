// Stand-in for Compose UI internals: the kind bits of modifier nodes and their invalidation.
package app.cache;

import modifier.ModifierElement;
import modifier.ModifierNode;

public final class NodeKinds {
    public static int kindSetOfNode(ModifierNode node) {
        return node instanceof LayoutModifier ? 3 : 1;
    }

    public static int kindSetOfElement(ModifierElement element) {
        return element instanceof LayoutModifier ? 3 : 1;
    }

    public static void autoInvalidate(ModifierNode node, int remainingSet, int phase) {
    }

    public static void autoInvalidateUpdated(ModifierNode node) {
    }
}
