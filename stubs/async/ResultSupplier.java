// Stand-in for the Google Tasks API SuccessContinuation: turns a result into the next task.
package async;

public interface ResultSupplier {
    ac.Task then(Object result) throws Exception;
}
