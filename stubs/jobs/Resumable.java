// Stand-in for a kotlinx-coroutines CancellableContinuation as Compose holds it: resumed or cancelled once.
package jobs;

public interface Resumable {
    void resume(Object value);

    boolean cancel(Throwable cause);
}
