// Stand-in for the Guava ListenableFuture that the ads code hands along: its value, or the failure, once done.
package futures;

public interface PendingResult {
    Object get() throws Exception;
}
