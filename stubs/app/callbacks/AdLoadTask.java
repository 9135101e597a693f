// Stand-in for an ads SDK load task (kinds 3 and 4); no ad is ever loaded, so it has nothing to do.
package app.callbacks;

public final class AdLoadTask implements Runnable {
    public AdLoadTask(DialogHolder holder, int kind) {
    }

    @Override
    public void run() {
    }
}
