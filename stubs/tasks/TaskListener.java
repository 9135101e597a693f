// Stand-in for the Google Tasks API OnCompleteListener.
package tasks;

public interface TaskListener {
    void removeListener(ac.s_2 task);
}
