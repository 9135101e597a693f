// Stand-in for a Google library internal: receives the result of a TaskCallable.
package app.tasks;

public interface TaskCallback {
    void onResult(Object result);
}
