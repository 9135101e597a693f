// Stand-in for the concurrent-futures CallbackToFutureAdapter.Completer: completes its future.
package c3;

public class Completer {
    public CompleterFuture future = new CompleterFuture();

    public void set(Object value) {
        future.complete(value, null);
    }

    public void setException(Throwable error) {
        future.complete(null, error);
    }
}
