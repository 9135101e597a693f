// Stand-in for a Compose CompositionLocal (shrunk); by default its value is unset (16).
package state;

public final class StateKey extends LocalKey {
    public static final StateKey instance = new StateKey();

    private StateKey() {
        super(new StateValue(16));
    }
}
