// Stand-in for a Firebase internal: supplies a task that it starts on demand.
package hooks;

public interface Callback {
    ac.s_2 getTaskAsync();
}
