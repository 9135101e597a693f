// Stand-in for work-runtime's DirectExecutor (androidx.work, shrunk; 2.7.1 lacks it), which the shrinker also gave to Tasks.await's latch listener: runs each task on the calling thread.
package p7;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
