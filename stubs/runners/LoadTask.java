// Stand-in for EmojiCompat's background font load. This build has no downloadable-font provider, so the load fails.
package runners;

import java.util.concurrent.ThreadPoolExecutor;

import support.LoaderCallback;

public class LoadTask implements Runnable {
    private final LoaderCallback callback;

    public LoadTask(Object loader, LoaderCallback callback, ThreadPoolExecutor executor, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailed(new RuntimeException("EmojiCompat font provider not available on device."));
    }
}
