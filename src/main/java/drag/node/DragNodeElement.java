/*
 * Modifier element that gives the modifier system the listener's own rootNode instead of building
 * a new node. update does nothing, equality is by identity, and the hash comes from rootNode.
 */
package drag.node;

import app.cache.ModifierNodeElement;

import nodes.ModifierNodeBase;

public final class DragNodeElement extends ModifierNodeElement {
    public final DragEventListener node;

    public DragNodeElement(DragEventListener node) {
        this.node = node;
    }

    @Override
    public final ModifierNodeBase create() {
        // Every call returns the same node instance, so the node state survives element
        // recreation.
        return node.rootNode;
    }

    @Override
    public final void update(ModifierNodeBase modifierNode) {

    }

    @Override
    public final boolean equals(Object obj) {
        // Two elements wrapping the same listener are unequal even though their hash codes match.
        boolean equals = obj == this;
        return equals;
    }

    @Override
    public final int hashCode() {
        return node.rootNode.hashCode();
    }
}
