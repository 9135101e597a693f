package app.util;

public final class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Logs and reports first, then passes the crash on. defaultHandler must be set before this
     * handler is installed.
     */
    public void uncaughtException(Thread thread, Throwable e) {
        AppLog log = AppLog.getInstance();
        Throwable error = e;
        log.logThrowable(null, error, true);
        this.defaultHandler.uncaughtException(thread, error);
    }
}
