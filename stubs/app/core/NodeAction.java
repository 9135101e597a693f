// Stand-in for a shrunk Compose lambda (kind-numbered) that a rect callback runs.
package app.core;

public class NodeAction {
    public final int kind;
    public final Object node;
    public final Object target;

    public NodeAction(int kind, Object node, Object target) {
        this.kind = kind;
        this.node = node;
        this.target = target;
    }
}
