// Stand-in for work-runtime's executeAsync cancel listener (shrunk): sets the shared cancel flag when run.
package p7;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlagRunnable implements Runnable {
    private final AtomicBoolean flag;

    public FlagRunnable(AtomicBoolean flag, int kind) {
        this.flag = flag;
    }

    @Override
    public void run() {
        flag.set(true);
    }
}
