// Stand-in for Compose foundation's size and padding modifiers (sizes in dp), on Layouts.kt.
package layout;

public final class Modifiers {
    public static final FillModifier fullWidth = new FillModifier(true, false);
    public static final FillModifier fullSize = new FillModifier(true, true);

    public static ui.Modifier paddingAll(ui.Modifier modifier, float all) {
        return modifier.then(new ui.Modifier.Real(Layouts.padding(all, all, all, all)));
    }

    /** Padding at the start, top and end; the bottom is always left at its default, none. */
    public static ui.Modifier padding(ui.Modifier modifier, float start, float top, float end, int defaults) {
        return modifier.then(new ui.Modifier.Real(Layouts.padding(start, top, end, 0)));
    }

    public static ui.Modifier size(ui.Modifier modifier, float size) {
        return modifier.then(new ui.Modifier.Real(Layouts.size(size)));
    }

    public static ui.Modifier withInsets(ui.Modifier modifier, MeasuredRowScope padding) {
        FixedPadding p = (FixedPadding) padding;
        return modifier.then(new ui.Modifier.Real(Layouts.padding(p.start, p.top, p.end, p.bottom)));
    }
}
