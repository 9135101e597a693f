// Stand-in for Firebase Cloud Messaging internals: counts a latch down when a task completes.
package messaging;

import java.util.concurrent.CountDownLatch;

public class LatchListener implements ac.TaskListener {
    private final CountDownLatch latch;

    public LatchListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void g(ac.Task task) {
        latch.countDown();
    }
}
