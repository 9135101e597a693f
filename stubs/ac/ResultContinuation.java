// Stand-in for the Google Tasks API SuccessContinuation (shrunk name).
package ac;

public interface ResultContinuation {
    Task i(Object result);
}
