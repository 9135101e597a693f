// Stand-in for a Compose UI internal: the innermost coordinator of a layout node, owning the chain's tail.
package app.cache;

public class MessageFetchException extends NodeCoordinator {
    public final AppContainer owner;
    public final TailNode tail = new TailNode();

    public MessageFetchException(AppContainer owner) {
        this.owner = owner;
    }
}
