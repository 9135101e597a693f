// Stand-in for Compose's scrollable defaults (shrunk): the default motion scale and the fling settle step.
package app.state;

public final class SwipeDefaults {
    public static final PageSwipeListener DEFAULT_LISTENER = new PageSwipeListener();

    /** Settles a fling of the given velocity; no fling animation runs here, so the whole velocity is left. */
    public static Object settle(ListItemWrapper logic, long velocity, kotlin.coroutines.Continuation continuation) {
        return velocity;
    }
}
