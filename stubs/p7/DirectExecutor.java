// Stand-in for a shrunk direct executor: runs each task on the calling thread.
package p7;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
