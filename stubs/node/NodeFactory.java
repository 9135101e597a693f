// Stand-in for Compose UI's layout-node constructor reference.
package node;

public final class NodeFactory {
}
