// Stand-in for a datatransport internal: schedules event uploads.
package schedulers;

public interface Scheduler {
}
