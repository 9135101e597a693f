// Stand-in for the concurrent-futures SafeFuture: a value or error, with listeners run once it is set.
package c3;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class CompleterFuture {
    public boolean done;
    public Object value;
    public Throwable error;
    private final ArrayList<Object[]> listeners = new ArrayList<>();

    public CompleterFuture() {
    }

    /** A future that the completer sets. */
    public CompleterFuture(Completer completer) {
    }

    /** The settable side of this future; the stand-in is its own. */
    public CompleterFuture getDelegate() {
        return this;
    }

    public void setException(Throwable failure) {
        complete(null, failure);
    }

    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (!done) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }

    void complete(Object result, Throwable failure) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            value = result;
            error = failure;
        }
        for (Object[] entry : listeners) {
            ((Executor) entry[1]).execute((Runnable) entry[0]);
        }
        listeners.clear();
    }
}
