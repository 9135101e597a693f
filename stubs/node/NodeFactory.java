// Stand-in for Compose UI's layout-node constructor reference: Compose 1.1.1's ComposeUiNode constructor.
package node;

import kotlin.jvm.functions.Function0;

public final class NodeFactory {
    public final Function0 constructor;

    public NodeFactory(Function0 constructor) {
        this.constructor = constructor;
    }
}
