/*
 * Wraps a callbacks.Action as a two-argument composable function whose output depends on the mode
 * chosen by the constructor overload. Mode 0 hands the action to
 * FavoritesScreen.FavoritesBottomBar, and mode 1 hands it to material.Scaffolds.scaffold. Both
 * modes cast the first argument to the composer type, but only mode 1 reads the second argument as
 * Integer change flags.
 */
package app.ui;

public final class ComposableAction implements kotlin.jvm.functions.Function2 {
    public final callbacks.Action content;
    public final int mode;

    /**
     * The int argument is never stored; choosing this overload is what sets mode 0.
     */
    public ComposableAction(int ignored, callbacks.Action a_2) {
        this.mode = 0;
        this.content = a_2;
    }

    public ComposableAction(callbacks.Action a_1) {
        this.mode = 1;
        this.content = a_1;
    }

    @Override
    public final Object invoke(Object composer, Object changes) {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores the incoming flags and derives its own from the constant 0b01.
                int $dirty = androidx.compose.runtime.v_2.C(0b01);
                androidx.compose.runtime.u_2 c = (androidx.compose.runtime.u_2) composer;
                FavoritesScreen.FavoritesBottomBar(this.content, c, $dirty);
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.u_2 c2 = (androidx.compose.runtime.u_2) composer;
                int $changed = ((Integer) changes).intValue();
                // Flags 2 give (0, false) and flags 3 give (1, true); only a true result emits the
                // scaffold.
                if (c2.O($changed & 1, ($changed & 3) != 2)) {
                    material.Scaffolds.scaffold(0x180000, c2, null, this.content, null, null, false);
                } else {
                    c2.R();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
