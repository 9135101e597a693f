// Stand-in for androidx concurrent-futures' DirectExecutor (package-private there, renamed here): runs each task on the calling thread.
package p7;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
