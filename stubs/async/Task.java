// Stand-in for the Google Tasks API Task as named in the Crashlytics code; tasks.Task is the one implementation.
package async;

public interface Task extends ac.s_2 {
}
