// Stand-in for a shrunk Tasks executor (kind 0): runs each task on the calling thread.
package executors;

import java.util.concurrent.Executor;

public final class Executor2 implements Executor {
    public Executor2(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
