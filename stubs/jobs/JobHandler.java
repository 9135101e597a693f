// Stand-in for a Firebase Analytics internal: the job handler bound to its service.
package jobs;

public class JobHandler {
    public Object service;
}
