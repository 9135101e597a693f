// Stand-in for a Google library internal: work whose result is handed to a callback.
package app.tasks;

public interface TaskCallable {
    Object call() throws Exception;
}
