// Stand-in for the Google Tasks API Continuation: maps a finished task to a value.
package tasks;

public interface TaskTransform {
    Object translateAppSetIdError(Task task) throws Exception;
}
