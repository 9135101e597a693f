// Stand-in for the Google Tasks API Task under its shrunk member names; tasks.Task is the one implementation.
package ac;

import java.util.concurrent.Executor;

public interface s_2 extends Task {
    /** isSuccessful */
    boolean k();

    /** getResult */
    Object i();

    /** continueWith: the continuation's value, or the task it returns, completes the new task. */
    s_2 g(Executor executor, TaskContinuation continuation);

    /** onSuccessTask: runs the continuation on success; a failure passes through. */
    s_2 l(Executor executor, async.ResultSupplier continuation);
}
