// Stand-in for the concurrent-futures CallbackToFutureAdapter.Completer: completes its future.
package c3;

public class Completer {
    public CompleterFuture future = new CompleterFuture();
    /** Describes the future's source (its debug tag). */
    public Object tag;
    /** Completes when the future is cancelled. */
    public CompleterFuture cancellationFuture;

    public void set(Object value) {
        future.complete(value, null);
    }

    public void setException(Throwable error) {
        future.complete(null, error);
    }
}
