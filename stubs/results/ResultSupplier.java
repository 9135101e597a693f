// Stand-in for the Google Tasks API SuccessContinuation as named in the Firebase code.
package results;

public interface ResultSupplier {
    PendingResult supply(Object result);
}
