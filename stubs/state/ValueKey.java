// Stand-in for a Compose CompositionLocal (shrunk) holding the fallback time value.
package state;

public final class ValueKey extends LocalKey {
    public static final ValueKey instance = new ValueKey();

    private ValueKey() {
        super(new graphics.TimeValue(16));
    }
}
