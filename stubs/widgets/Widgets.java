// Stand-in for Compose's painterResource and LazyColumn; draws nothing.
package widgets;

import androidx.compose.runtime.u_2;

import layout.FixedPadding;
import painting.ImagePainter;

public final class Widgets {
    public static ImagePainter painter(int resId, u_2 composer) {
        return new ImagePainter(resId);
    }

    public static void lazyColumn(ui.Modifier modifier, Object state, FixedPadding padding, Object reverse,
            Object arrangement, Object alignment, boolean flingEnabled, Object fling, Object content, u_2 composer,
            int changed) {
    }
}
