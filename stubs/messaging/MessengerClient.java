// Stand-in for Firebase Cloud Messaging internals: the client of the Play services messaging service; with no such service here every request fails.
package messaging;

import android.content.Context;

import java.io.IOException;

import tasks.Task;

public class MessengerClient {
    private static MessengerClient instance;
    public int nextRequestId;

    public static synchronized MessengerClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerClient();
        }
        return instance;
    }

    public Task send(MessageRequest request) {
        Task task = new Task();
        task.fail(new IOException("MISSING_INSTANCEID_SERVICE"));
        return task;
    }
}
