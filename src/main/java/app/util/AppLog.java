package app.util;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.AppController;
import core.ElapsedTimeEvent;
import reporting.AppContainer;
import app.telemetry.MultiServiceAdapter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide log. Lines are buffered in memory and flushed to log/logs.txt. Short crash lines go
 * to a separate file in the same folder.
 */
public final class AppLog {
    public final ArrayList entries = new ArrayList();

    public static final MultiServiceAdapter dateFormat;

    public static AppLog instance;

    public static AppLog getInstance() {
        if (instance == null) {
            instance = new AppLog();
        }
        return instance;
    }

    /**
     * Returns null when CityRelease is not initialized or anything fails, so callers must handle a
     * missing file. Creates the log directory as a side effect.
     */
    @Nullable
    public static File getLogFile() {
        try {
            if (CityRelease.isInitialized()) {
                final CityRelease release = CityRelease.instance;
                if (release == null) {
                    throw new IllegalStateException("SystemRelease not initialized");
                }
                // The log folder sits beside cityDir, in its parent directory.
                final File logFile = new File(release.cityDir.getParent(), "log/logs.txt");
                AppUtils.createFolder(logFile.getParentFile());
                return logFile;
            }
            return null;
        } catch (final Throwable e) {
            return null;
        }
    }

    /**
     * Logs to logcat, flushes the buffer to file (upload is true), then submits an error report on
     * the common worker.
     */
    public void reportError(@NonNull final String message) {
        Log.e("mobileMPK", message);
        this.appendLog(message, true);
        final AppContainer container = AppContainer.getInstance();
        Throwable error;
        try {
            error = new RuntimeException(message);
            // drop the two innermost frames from the reported trace
            final StackTraceElement[] stackTrace = error.getStackTrace();
            // Traces of two or fewer frames are kept whole, because copyOfRange would throw on
            // fewer than two.
            if (stackTrace.length > 2) {
                error.setStackTrace(Arrays.copyOfRange(stackTrace, 2, stackTrace.length));
            }
        } catch (final Throwable e) {
            Log.e("mobileMPK", e.getMessage(), e);
            // Falls back to a message-less exception so that a report is still submitted.
            error = new RuntimeException();
        }
        final AppController controller = container.controller;
        controller.workers.common.submit(new androidx.appcompat.app.PostedTask(controller, error));
    }

    /**
     * addTrace false keeps everything local. addTrace true also submits a timing event (only when
     * there is a message) and an error report.
     */
    public void logThrowable(@Nullable final String message, final Throwable e, boolean addTrace) {
        if (message != null) {
            Log.e("mobileMPK", message);
            this.appendLog(message, false);
        }

        Log.e("mobileMPK", describeThrowable(e), e);

        final ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // The stack trace is captured once here. It is reused for both the file log and the crash
        // line.
        e.printStackTrace(new PrintStream(bo));
        this.appendLog(describeThrowable(e), false);

        if (addTrace) {
            if (message != null) {
                final AppController controller = AppContainer.getInstance().controller;
                // Milliseconds since controller start. For example, a start of 1000 and a current
                // time of 4500 give 3500.
                final long elapsed = System.currentTimeMillis() - controller.startTime;
                controller.workers.common.submit(new ElapsedTimeEvent(controller, elapsed, message, 0));
            }
            final AppController controller = AppContainer.getInstance().controller;
            controller.workers.common.submit(new androidx.appcompat.app.PostedTask(controller, e));
        }

        if (e instanceof ErrorWithDetails) {
            String info = ((ErrorWithDetails) e).details;
            // This runs even when details is null, which appends a line ending in "null".
            this.appendLog(info, true);
            if (info == null) {
                Log.e("mobileMPK", "info = null");
            }
            else {
                Log.e("mobileMPK", info);
            }
        }

        final String toLog = bo.toString();
        // upload true forces the whole buffer, stack trace included, out to the file.
        this.appendLog(toLog, true);

        if (message != null) {
            this.writeCrashLine(message, toLog);
        }
        else {
            this.writeCrashLine(describeThrowable(e), toLog);
        }
    }

    public void logThrowable(final Throwable e) {
        this.logThrowable(null, e, true);
    }

    /**
     * Throws and catches so the exception carries this call site's trace. addTrace false keeps it
     * out of the error report.
     */
    public void logIllegalState(@NonNull final String message) {
        try {
            throw new IllegalStateException(message);
        }
        catch (final Exception e) {
            this.logThrowable(null, e, false);
        }
    }

    public void logInfo(@NonNull final String message, final boolean upload) {
        Log.i("mobileMPK", message);

        this.appendLog(message, upload);
    }

    public void logWarning(@NonNull final String message) {
        Log.w("mobileMPK", message);
        this.appendLog(message, false);
    }

    public void logWarningThrowable(@NonNull final Throwable e) {
        Log.w("mobileMPK", e);
        this.appendLog(e.getMessage(), false);
    }

    /**
     * safe only chooses which dialog is shown. The throwable is logged and reported either way.
     */
    public void showErrorDialog(final Throwable e, final Activity ctx, final boolean safe) {
        final String text = describeThrowable(e);
        this.logThrowable(e);
        if (safe) {
            UiUtils.showErrorDialogSafe(ctx, text);
            return;
        }
        UiUtils.showErrorDialog(ctx, text);
    }

    @NonNull
    public synchronized String readLog() {
        final ArrayList logs = new ArrayList();

        try {
            final File logFile = getLogFile();
            if (logFile != null) {
                if (getLogFile().exists()) {
                    final BufferedReader in = new BufferedReader(new FileReader(logFile));
                    try {
                        String line;
                        while ((line = in.readLine()) != null) {
                            logs.add(line);
                            // Sliding window: when a 201st line arrives, the oldest line is dropped.
                            if (logs.size() > 200) {
                                logs.remove(0);
                            }
                        }
                    }
                    finally {
                        in.close();
                    }
                }
            }
            logs.add("==================================");
            logs.addAll(entries);
        }
        catch (final Throwable e) {
            // logThrowable re-enters the synchronized appendLog. The monitor is reentrant, so the
            // thread does not block itself.
            this.logThrowable(e);
        }

        final StringBuilder sb = new StringBuilder();
        final Iterator it = logs.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Each line is prefixed with the formatted time and " [2.27.803] ". The buffer is flushed
     * after 500 entries or whenever upload is true.
     */
    public synchronized void appendLog(final String message, final boolean upload) {
        try {
            final String line = dateFormat.formatDate(new Date()) + " [2.27.803]" + ' ' + message;
            entries.add(line);

            // buffered entries are flushed to the file when requested or once the buffer grows large
            if (entries.size() > 500 || upload) {
                final File logFile = getLogFile();
                if (logFile != null) {
                    // Appends while the file is under 100000 bytes. At that size the next flush
                    // overwrites it, so the file stays bounded.
                    final FileOutputStream out = new FileOutputStream(logFile, logFile.exists() && logFile.length() < 100000);
                    try {
                        final Iterator it = entries.iterator();
                        while (it.hasNext()) {
                            out.write(((String) it.next()).getBytes());
                            out.write('\n');
                        }
                        // The buffer is cleared only if every write succeeded. On failure the
                        // entries stay buffered and are retried on the next flush.
                        entries.clear();
                    }
                    finally {
                        out.flush();
                        out.close();
                    }
                }
            }
        }
        catch (final Throwable e) {
            // Every failure ends in logcat, so logging never throws into callers.
            Log.e("mobileMPK", e.getMessage(), e);
        }
    }

    /**
     * Writes one line of at most 150 characters to a file named 2.27.803 beside the log.
     */
    public synchronized void writeCrashLine(final String messageArg, @Nullable final String exceptionMessage) {
        try {
            String message = messageArg;
            if (exceptionMessage != null) {
                final StringBuilder sb = new StringBuilder();
                // group(1) captures, for example, "Foo.java:42" from a frame line ending in
                // "(Foo.java:42)".
                final Pattern pattern = Pattern.compile("at pl.solroren[ \\.\\w]*\\((.*\\.java:(\\d+))\\)");
                final String[] lines = exceptionMessage.split("\n");

                // take the app frame closest to the root cause
                String crashPointInfo = null;
                // Walking bottom-up, each match overwrites the last. The result is the topmost app
                // frame of the deepest cause that has one. With no match at all, the line starts
                // with "null - ".
                for (int i = lines.length - 1; i >= 0; --i) {
                    final String line = lines[i];
                    if (line.startsWith("Caused by:")) {
                        if (crashPointInfo != null) {
                            break;
                        }
                    }
                    else {
                        final Matcher matcher = pattern.matcher(line);
                        if (matcher.find()) {
                            crashPointInfo = matcher.group(1);
                        }
                    }
                }
                message = sb.append(crashPointInfo).append(" - ").append(messageArg).toString();
            }

            // For example, a 200-character message keeps only its first 150 characters.
            if (message.length() > 150) {
                message = message.substring(0, 150);
            }

            final File logFile = getLogFile();
            if (logFile != null) {
                final File crashFile = new File(logFile.getParent(), "2.27.803");
                // Appends until the file reaches 10000 bytes, after which the next write starts
                // the file over.
                final FileOutputStream out = new FileOutputStream(crashFile, crashFile.exists() && crashFile.length() < 10000);
                try {
                    out.write(message.getBytes());
                    out.write('\n');
                }
                finally {
                    out.flush();
                    out.close();
                }
            }
        }
        catch (Throwable throwable1) {
            Log.e("mobileMPK", throwable1.getMessage(), throwable1);
        }
    }

    /**
     * A null or blank message falls back to the simple class name, for example
     * "NullPointerException".
     */
    public static String describeThrowable(Throwable e) {
        final String message = e.getMessage();
        if (e instanceof OutOfMemoryError) {
            return "Out of memory";
        }
        else if (message == null || message.trim().length() == 0) {
            return e.getClass().getSimpleName();
        }
        else {
            return message;
        }
    }

    static {
        dateFormat = new MultiServiceAdapter("yyyy.MM.dd HH:mm:ss");
    }
}
