// Stand-in for Compose foundation's Modifier.clickable; this stand-in takes no input.
package clicks;

import callbacks.Action;

public final class Clickables {
    public static ui.Modifier clickable(ui.Modifier modifier, Action onClick) {
        return modifier;
    }
}
