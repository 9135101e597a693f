// Stand-in for a Firebase component built from its storage.
package app.deps;

public class DependencyProvider {
    public final app.callback.ClientStorage storage;

    public DependencyProvider(app.callback.ClientStorage storage) {
        this.storage = storage;
    }
}
