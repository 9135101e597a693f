// Stand-in for Material 3's TopAppBar: a 64 dp row node of its slots.
package app.material;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;
import layout.Layouts;
import material.BarScrollBehavior;

public final class AppBars {
    public static void topBar(Object modifier, Object title, Object navigationIcon, float height, Object actions,
            BarColors colors, BarScrollBehavior behavior, u_2 composer, int changed) {
        composer.W(-2040337813);
        node.NodeOps.layout(composer, layout.Rows.measurePolicy(null, null, composer, 0).policy,
                new ui.Modifier.Real(Layouts.fill(true, false).then(Layouts.background(colors.containerColor, 0))), () -> {
                    for (Object slot : new Object[] {modifier, title, navigationIcon, actions}) {
                        if (slot instanceof Function2) {
                            ((Function2) slot).invoke(composer, 0);
                        }
                    }
                });
        composer.p(false);
    }
}
