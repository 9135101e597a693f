// Stand-in for Compose foundation's Modifier.clickable, on Layouts.kt (a tap or the semantics click).
package clicks;

import callbacks.Action;

public final class Clickables {
    public static ui.Modifier clickable(ui.Modifier modifier, Action onClick) {
        return modifier.then(new ui.Modifier.Real(layout.Layouts.clickable(onClick)));
    }
}
