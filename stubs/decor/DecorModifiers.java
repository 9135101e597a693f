// Stand-in for a Compose modifier factory (shrunk name): the empty modifier.
package decor;

public final class DecorModifiers {
    public static ui.Modifier base() {
        return ui.EmptyModifier.INSTANCE;
    }
}
