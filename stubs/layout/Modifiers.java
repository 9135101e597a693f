// Stand-in for Compose foundation's size and padding modifiers; this stand-in lays nothing out,
// so sizes and paddings leave the chain as it is.
package layout;

public final class Modifiers {
    public static final FillModifier fullWidth = new FillModifier(true, false);
    public static final FillModifier fullSize = new FillModifier(true, true);

    public static ui.Modifier paddingAll(ui.Modifier modifier, float all) {
        return modifier;
    }

    public static ui.Modifier padding(ui.Modifier modifier, float start, float top, float end, int defaults) {
        return modifier;
    }

    public static ui.Modifier size(ui.Modifier modifier, float size) {
        return modifier;
    }

    public static ui.Modifier withInsets(ui.Modifier modifier, MeasuredRowScope padding) {
        return modifier;
    }
}
