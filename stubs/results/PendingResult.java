// Stand-in for the Google Tasks API Task as named in the Firebase components code; tasks.Task is the one implementation.
package results;

public interface PendingResult extends ac.s_2 {
}
