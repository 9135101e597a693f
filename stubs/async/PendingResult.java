// Stand-in for the Google Tasks API Task as named in the messaging code; tasks.Task is the one implementation.
package async;

import java.util.concurrent.Executor;

public interface PendingResult extends ac.s_2 {
    PendingResult addCompleteListener(Executor executor, ac.TaskListener listener);
}
