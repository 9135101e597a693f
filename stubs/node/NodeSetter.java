// Stand-in for Compose UI's node property setter reference.
package node;

public final class NodeSetter {
}
