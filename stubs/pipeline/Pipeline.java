// Stand-in for a Google Play library internal: a request pipeline and its parts.
package pipeline;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class Pipeline {
    public final Set listeners;
    public final ScheduledExecutorService service;

    public Pipeline(sources.ConfigSource config, hosts.HostResolver hosts, ResourceSource resources, Dispatcher dispatcher,
            Context context, Set listeners, TaskQueue queue, ScheduledExecutorService service) {
        this.listeners = listeners;
        this.service = service;
    }
}
