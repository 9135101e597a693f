// Stand-in for a datatransport internal: the scheduler of uploads built from its parts.
package requests;

public class RequestFactory {
    public final schedulers.Scheduler scheduler;
    public final services.RequestSink sink;
    public final tasks.TaskRunner runner;

    public RequestFactory(schedulers.Scheduler scheduler, services.RequestSink sink, tasks.TaskRunner runner) {
        this.scheduler = scheduler;
        this.sink = sink;
        this.runner = runner;
    }
}
