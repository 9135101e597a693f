// Stand-in for the Crashlytics background worker's continuation: runs the runnable after the previous task.
package continuations;

public class ResultCallback implements ac.TaskContinuation {
    private final Runnable runnable;

    public ResultCallback(int kind, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object o(ac.Task task) {
        runnable.run();
        return null;
    }
}
