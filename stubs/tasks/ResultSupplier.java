// Stand-in for the Google Tasks API SuccessContinuation: turns a result into the next task.
package tasks;

public interface ResultSupplier {
    ac.s_2 onConsentChanged(Object result) throws Exception;
}
