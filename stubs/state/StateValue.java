// Stand-in for a Compose local's value holder (shrunk): one packed long value, 16 when unset.
package state;

public final class StateValue {
    public final long value;

    public StateValue(long value) {
        this.value = value;
    }
}
