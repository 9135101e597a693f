// Stand-in for Compose's painterResource and LazyColumn (Compose foundation, not served here): the
// painter names the drawable; the list is a column node that composes every item.
package widgets;

import androidx.compose.runtime.u_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import layout.FixedPadding;
import painting.ImagePainter;

public final class Widgets {
    public static ImagePainter painter(int resId, u_2 composer) {
        return new ImagePainter(resId);
    }

    /** The LazyListScope that a list's content fills: items(count) { index -> ... }. */
    public static final class ListScope {
        final ArrayList<Object[]> items = new ArrayList<>();

        public void items(int count, Function4 itemContent) {
            for (int i = 0; i < count; i++) {
                items.add(new Object[] {i, itemContent});
            }
        }
    }

    public static void lazyColumn(ui.Modifier modifier, Object state, FixedPadding padding, Object reverse,
            Object arrangement, Object alignment, boolean flingEnabled, Object fling, Object content, u_2 composer,
            int changed) {
        composer.W(-1806254138);
        ListScope scope = new ListScope();
        ((Function1) content).invoke(scope);
        node.NodeOps.layout(composer, layout.Columns.measurePolicy(layout.Arrangements.TOP, ui.Alignments.START, composer, 0).policy,
                layout.Modifiers.withInsets(modifier, padding), () -> {
                    for (Object[] item : scope.items) {
                        composer.W(-1806254139);
                        ((Function4) item[1]).invoke(scope, item[0], composer, 0);
                        composer.p(false);
                    }
                });
        composer.p(false);
    }
}
