package app.handlers;

import app.ui.SearchRefreshThread;
import app.util.AppLog;

/**
 * Reports a background failure on the UI thread; kind picks the body. 10: the result-list refresh
 * of the search results screen failed.
 */
public final class ErrorCallback implements Runnable {
    public final int kind;
    public final Object source;
    public final Throwable error;

    public ErrorCallback(int kind, Object source, Throwable error) {
        this.kind = kind;
        this.source = source;
        this.error = error;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
            default:
                AppLog.getInstance().showErrorDialog(error, ((SearchRefreshThread) source).activity, true);
        }
    }
}
