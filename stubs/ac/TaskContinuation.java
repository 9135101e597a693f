// Stand-in for the Google Tasks API Continuation (shrunk name).
package ac;

public interface TaskContinuation {
    Object o(Task task) throws Exception;
}
