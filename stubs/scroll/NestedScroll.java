// Stand-in for Compose UI's Modifier.nestedScroll; no scrolling happens here.
package scroll;

public final class NestedScroll {
    public static ui.Modifier modifier(Object connection, Object dispatcher) {
        return ui.EmptyModifier.INSTANCE;
    }
}
