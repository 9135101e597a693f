// Stand-in for a Compose UI internal: the coordinator of one layout modifier.
package app.cache;

public class MapPositionWorker extends NodeCoordinator {
    public final AppContainer owner;
    public LayoutModifier modifierNode;
    public NodeCoordinator layer;

    public MapPositionWorker(AppContainer owner, LayoutModifier modifierNode) {
        this.owner = owner;
        this.modifierNode = modifierNode;
    }

    public void setModifierNode(LayoutModifier modifierNode) {
        this.modifierNode = modifierNode;
    }
}
