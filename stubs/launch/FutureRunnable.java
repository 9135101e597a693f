// Stand-in for work-runtime's executeAsync body (a runnable under a shrunk name): unless cancelled, runs the block and
// completes the future with its result or its failure.
package launch;

import c3.Completer;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

public class FutureRunnable implements Runnable {
    private final Function0<Object> block;
    private final AtomicInteger cancelled;
    private final Completer completer;

    /** task and debugTag name the caller; cancelled is non-zero once the future was cancelled. */
    public FutureRunnable(tasks.Task task, String debugTag, Function0<Object> block, AtomicInteger cancelled,
            Completer completer) {
        this.block = block;
        this.cancelled = cancelled;
        this.completer = completer;
    }

    @Override
    public void run() {
        if (cancelled.get() != 0) {
            return;
        }
        try {
            completer.set(block.invoke());
        } catch (Throwable t) {
            completer.setException(t);
        }
    }
}
