// Stand-in for a Compose UI internal: a node wrapping a plain modifier element.
package app.cache;

import modifier.ModifierElement;
import modifier.ModifierNode;

public class CompatNode extends ModifierNode {
    public ModifierElement element;

    public void initialize(boolean duringAttach) {
    }
}
