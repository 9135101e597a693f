// Stand-in for Compose UI's node property setter reference: it sets the property on a Compose 1.1.1 node.
package node;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NodeSetter implements Function2<Object, Object, Unit> {
    private final Function2<Object, Object, Object> set;

    public NodeSetter(Function2<Object, Object, Object> set) {
        this.set = set;
    }

    @Override
    public Unit invoke(Object node, Object value) {
        set.invoke(node, value);
        return Unit.INSTANCE;
    }
}
