// Stand-in for the coroutines semaphore base (shrunk internal): holds the permits not yet taken.
package semaphore;

public class SemaphoreNode {
    public final int permits;
    public int available;

    public SemaphoreNode(int permits, int acquiredPermits) {
        this.permits = permits;
        this.available = permits - acquiredPermits;
    }
}
