// Stand-in for the app set ID client continuation: a failure from Play services falls back to the local client.
package continuations;

public class IndexedContinuation implements ac.TaskContinuation {
    private final app.callbacks.MultiHolder owner;

    public IndexedContinuation(int kind, app.callbacks.MultiHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object o(ac.Task task) {
        if (task.isSuccessful()) {
            return task;
        }
        return ((location.LocationServiceClient) owner.second).request();
    }
}
