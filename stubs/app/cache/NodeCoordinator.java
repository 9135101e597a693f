// Stand-in for a Compose UI internal: a coordinator measuring a part of a layout node's modifier chain.
package app.cache;

public class NodeCoordinator {
    public NodeCoordinator outer;
    public NodeCoordinator inner;

    public void invalidate() {
    }
}
