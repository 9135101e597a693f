// Stand-in for the data transport PersistedEvent: a stored event with its row id and target.
package p8;

public class PersistedEvent {
    public final long id;
    public final i8.TransportTarget target;
    public final i8.EventRecord event;

    public PersistedEvent(long id, i8.TransportTarget target, i8.EventRecord event) {
        this.id = id;
        this.target = target;
        this.event = event;
    }
}
