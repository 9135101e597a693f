// Stand-in for Compose UI's node initializer reference.
package node;

public final class NodeInitializer {
}
