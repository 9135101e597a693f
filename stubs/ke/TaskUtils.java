// Stand-in for a shrunk library class that other merged classes extend; its forResult is Tasks.forResult.
package ke;

public class TaskUtils {
    public static tasks.Task forResult(Object result) {
        return taskutil.TaskUtils.forResult(result);
    }
}
