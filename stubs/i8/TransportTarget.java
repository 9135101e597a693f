// Stand-in for the data transport TransportContext: a backend name with a priority.
package i8;

public class TransportTarget {
    public final String backend;
    public final f8.Priority priority;

    public TransportTarget(String backend, f8.Priority priority) {
        this.backend = backend;
        this.priority = priority;
    }

    public TransportTarget withPriority(f8.Priority priority) {
        return new TransportTarget(backend, priority);
    }
}
