// Stand-in for work-runtime's executeAsync body (shrunk): runs the block unless cancelled and completes the future.
package p7;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlagTaskRunnable implements Runnable {
    private final AtomicBoolean cancelled;
    private final c3.Completer completer;
    private final kg.NoArgFunction block;

    public FlagTaskRunnable(AtomicBoolean cancelled, c3.Completer completer, kg.NoArgFunction block, int kind) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.block = block;
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            return;
        }
        try {
            completer.set(block.a());
        } catch (Throwable error) {
            completer.setException(error);
        }
    }
}
