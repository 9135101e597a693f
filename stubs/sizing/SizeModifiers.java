// Stand-in for Compose foundation's fill/padding modifiers (second shrunk copy), on layout.Modifiers.
package sizing;

import layout.Modifiers;

public final class SizeModifiers {
    public static final ui.Modifier FILL_WIDTH = Modifiers.fullWidth;
    public static final ui.Modifier FILL_SIZE = Modifiers.fullSize;

    public static ui.Modifier padding(ui.Modifier modifier, float all) {
        return Modifiers.paddingAll(modifier, all);
    }

    public static ui.Modifier fill(ui.Modifier modifier) {
        return modifier;
    }
}
