// Stand-in for a Compose UI internal: a modifier element that creates and updates its own node.
package app.cache;

import modifier.ModifierElement;
import modifier.ModifierNode;

public interface NodeElement extends ModifierElement {
    ModifierNode create();

    void update(ModifierNode node);
}
