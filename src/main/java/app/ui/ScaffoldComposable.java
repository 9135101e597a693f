/*
 * A Compose lambda that draws a top app bar around content. Mode 0 wraps a surface around a
 * remembered copy of this lambda in mode 1, keeping the same behavior and content. Any other mode
 * builds BarColors from the current Palette and draws AppBars.topBar with content wrapped in
 * ComposableAction. In either mode, when composer.O returns false, composer.R is called instead.
 */
package app.ui;

import kotlin.Unit;
import composables.ComposableLambdas;
import callbacks.Action;
import kotlin.jvm.functions.Function2;
import app.graphics.ColorValue;
import app.material.AppBars;
import material.BarScrollBehavior;
import app.material.BarColors;
import material.BarDimensions;
import material.Palette;
import material.Palettes;
import app.material.Surfaces;
import app.tokens.BarTokens;

public final class ScaffoldComposable implements Function2 {

    public final int mode;
    public final BarScrollBehavior behavior;
    public final Action content;

    public ScaffoldComposable(BarScrollBehavior scaffold, Action content, int mode) {
        this.mode = mode;
        this.behavior = scaffold;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.u_2 composer = (androidx.compose.runtime.u_2) obj;
        int intValue = (Integer) obj2;
        Action content = this.content;
        switch (mode) {
            case 0:
                boolean fallback = false;
                // As in the other mode, the second argument is false only when intValue & 3 equals
                // 2.
                if (composer.O(intValue & 1, (intValue & 3) != 2 ? true : fallback)) {
                    Surfaces.surface(null, null, 0L, 0L, 3, ComposableLambdas.remember(1328640169, new ScaffoldComposable(this.behavior, content, 1), composer), composer, 12779520, 95);
                } else {
                    composer.R();
                }
                return unit;
            default:
                if (composer.O(intValue & 1, (intValue & 3) != 2 ? true : false)) {

                    float barHeight = BarDimensions.HEIGHT;
                    androidx.compose.runtime.z2_2 local = Palettes.LOCAL;

                    /* Load the color from CompositionLocal */
                    long providedColor = ((Palette) composer.j(local)).surfaceColor;
                    // DEFAULT_COLOR feeds the container, navigation icon, title, action icon and
                    // subtitle slots, and only the scrolled container takes the palette's
                    // surfaceColor. For example, a surfaceColor of 16L gives the scrolled
                    // container existing.scrolledContainerColor.
                    long defaultColor = ColorValue.DEFAULT_COLOR;

                    Palette mColorScheme = (Palette) composer.j(local);

                    /* Scheme defaults are built once and cached in the palette */
                    BarColors existing = mColorScheme.barColors;
                    // The cache is stored on the Palette object itself, so any later pass that
                    // gets this same Palette reuses it without reading the six tokens again. The
                    // tokens are listed in the same order as the fields read below.
                    if (existing == null) {
                        existing = mColorScheme.barColors = new BarColors(
                          Palettes.fromToken(mColorScheme, BarTokens.CONTAINER),
                          Palettes.fromToken(mColorScheme, BarTokens.SCROLLED_CONTAINER),
                          Palettes.fromToken(mColorScheme, BarTokens.NAVIGATION_ICON),
                          Palettes.fromToken(mColorScheme, BarTokens.TITLE),
                          Palettes.fromToken(mColorScheme, BarTokens.ACTION_ICON),
                          Palettes.fromToken(mColorScheme, BarTokens.SUBTITLE)
                        );
                    }

                    /* 16L is an unspecified color; those slots take the scheme defaults */
                    BarColors colors = new BarColors(
                      defaultColor != 16L ? defaultColor : existing.containerColor,
                      providedColor == 16L ? existing.scrolledContainerColor : providedColor,
                      defaultColor != 16L ? defaultColor : existing.navigationIconColor,
                      defaultColor != 16L ? defaultColor : existing.titleColor,
                      defaultColor != 16L ? defaultColor : existing.actionIconColor,
                      defaultColor == 16L ? existing.subtitleColor : defaultColor
                    );

                    // colors is rebuilt on every pass, while behavior is passed through unchanged
                    // from the constructor.
                    AppBars.topBar(
                      null,
                      ComposableLambdas.remember(163058799, new ComposableAction(content), composer),
                      null,
                      0.0F,
                      null,
                      colors,
                      this.behavior,
                      composer,
                      390
                    );
                } else {
                    composer.R();
                }
                return unit;
        }
    }
}
