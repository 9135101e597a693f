// Stand-in for the Google Tasks API Tasks.forResult: an already completed task.
package asyncutil;

import tasks.Task;

public class Results {
    public static Task completed(Object value) {
        Task task = new Task();
        task.succeed(value);
        return task;
    }
}
