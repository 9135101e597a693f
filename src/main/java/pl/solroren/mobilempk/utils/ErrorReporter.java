package pl.solroren.mobilempk.utils;

import android.app.Activity;

import app.util.AppLog;

/**
 * Reports errors through the app log: logged, or shown to the user in an error dialog.
 */
public final class ErrorReporter {
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable t) {
        AppLog.getInstance().logThrowable(t);
    }

    /** Logs the error and shows it in an error dialog. */
    public void report(Throwable t, Activity activity) {
        report(t, activity, true);
    }

    public void report(Throwable t, Activity activity, boolean safe) {
        AppLog.getInstance().showErrorDialog(t, activity, safe);
    }

    public void logError(Throwable t) {
        AppLog.getInstance().logThrowable(t);
    }

    public void log(String message) {
        AppLog.getInstance().logInfo(message, false);
    }
}
