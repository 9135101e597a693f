// Stand-in for the Google Tasks API OnCompleteListener: told once the task has finished.
package tasks;

public interface CompletionListener {
    void onComplete(Task task);
}
