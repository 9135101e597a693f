// Stand-in for the Google Tasks API OnCompleteListener (shrunk name).
package ac;

public interface TaskListener {
    void g(Task task);
}
