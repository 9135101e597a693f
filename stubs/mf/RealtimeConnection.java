// Stand-in for the Firebase Remote Config real-time connection: there is no backend, so it never retries.
package mf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;

public class RealtimeConnection {
    public final ta.Clock clock = new ta.Clock();
    public final FetchMetadata metadata;
    public HttpURLConnection connection;
    public StreamHandler streamHandler;
    public int retryBudget = 8;
    public boolean stopped;
    public boolean running;

    public RealtimeConnection(FetchMetadata metadata) {
        this.metadata = metadata;
    }

    public StreamHandler createStreamHandler(HttpURLConnection connection) {
        return new StreamHandler();
    }

    public void closeStreams(InputStream input, InputStream error) {
        for (InputStream stream : new InputStream[]{input, error}) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Nothing left to release.
                }
            }
        }
    }

    public static boolean isRetryableStatus(Integer status) {
        return status == 408 || status == 429 || status == 502 || status == 503 || status == 504;
    }

    public void scheduleRetry(Date now) {
    }

    public synchronized void onConnectionFailed() {
        stopped = true;
    }

    public void retryConnection() {
    }

    public static String readErrorMessage(InputStream errorStream) {
        if (errorStream == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = errorStream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** Reads config updates from the open stream; here there are none. */
    public static class StreamHandler {
        public void listen() {
        }
    }
}
