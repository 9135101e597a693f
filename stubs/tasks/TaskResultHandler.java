// Stand-in for the Google Tasks API Continuation: maps a finished task to a value.
package tasks;

public interface TaskResultHandler {
    Object handleResult(ac.s_2 task) throws Exception;
}
