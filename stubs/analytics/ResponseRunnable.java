// Stand-in for Firebase Analytics internals: hands an upload response to the task's callback.
package analytics;

import app.tasks.BackgroundTask;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ResponseRunnable implements Runnable {
    private final BackgroundTask task;
    private final int code;
    private final IOException error;
    private final byte[] body;
    private final Map<String, List<String>> headers;

    public ResponseRunnable(BackgroundTask task, int code, IOException error, byte[] body, Map<String, List<String>> headers) {
        this.task = task;
        this.code = code;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void run() {
        ((ResponseCallback) task.third).onResponse(code, error, body, headers);
    }
}
