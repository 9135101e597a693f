// Stand-in for a Compose UI internal: a node of a layout node's modifier chain.
package modifier;

import app.cache.NodeCoordinator;

public class ModifierNode {
    public int kindSet;
    public int aggregateChildKindSet;
    public ModifierNode parent;
    public ModifierNode child;
    public NodeCoordinator coordinator;
    public boolean isAttached;
    public boolean insertedPendingAttach;
    public boolean updatedPendingAttach;

    public void setCoordinator(NodeCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    public void markAttached() {
        isAttached = true;
    }

    public void markDetached() {
        isAttached = false;
    }

    public void runAttachLifecycle() {
    }

    public void runDetachLifecycle() {
    }
}
