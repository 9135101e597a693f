// Stand-in for Compose UI's ComposeUiNode companion (node factory and setters).
package node;

public final class NodeOps {
    public static final NodeFactory create = new NodeFactory();
    public static final NodeInitializer init = new NodeInitializer();
    public static final NodeSetter setMeasurePolicy = new NodeSetter();
    public static final NodeSetter setLocalMap = new NodeSetter();
    public static final NodeSetter setKeyHash = new NodeSetter();
    public static final NodeSetter setModifier = new NodeSetter();
}
