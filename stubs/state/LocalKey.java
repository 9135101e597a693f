// Stand-in for a Compose CompositionLocal key: what a node reads when nothing provides a value.
package state;

public class LocalKey {
    public final Object defaultValue;

    public LocalKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
