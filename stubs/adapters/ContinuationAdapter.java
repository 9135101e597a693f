// Stand-in for a shrunk Google Tasks continuation: kind 20 runs its job and continues with the task the job returns.
package adapters;

import java.util.concurrent.Callable;

import ac.Task;
import ac.TaskContinuation;

public class ContinuationAdapter implements TaskContinuation {
    public final int kind;
    public final Object target;

    public ContinuationAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object o(Task task) throws Exception {
        return ((Callable) target).call();
    }
}
