// Stand-in for a Play Billing internal: holds the guard of the listener state.
package billing;

public class ListenerHolder {
    public final async.Guard guard;

    public ListenerHolder(async.Guard guard) {
        this.guard = guard;
    }
}
