// Stand-in for the Google Tasks API Task as the merged code reads it; tasks.Task is the one implementation.
package ac;

public interface Task {
    boolean isSuccessful();

    Object getResult();

    Exception getException();
}
