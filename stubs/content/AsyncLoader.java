// Stand-in for the androidx AsyncTaskLoader state that the merged LoaderManager dump prints.
package content;

public class AsyncLoader {
    public Object listener;
    public boolean started;
    public boolean contentChanged;
    public boolean abandoned;
    public boolean reset;
    public Object task;
    public Object cancellingTask;
}
