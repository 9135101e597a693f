// Stand-in for the Firebase Remote Config fetch handler: there is no backend, so every fetch fails.
package mf;

import java.util.HashMap;

public class FetchHandler {
    public final FetchMetadata metadata;

    public FetchHandler(FetchMetadata metadata) {
        this.metadata = metadata;
    }

    public ac.Task fetchIfExpired(ac.Task previous, long minimumAgeSeconds, HashMap headers) {
        tasks.Task task = new tasks.Task();
        task.fail(new java.io.IOException("No Remote Config backend"));
        return task;
    }
}
