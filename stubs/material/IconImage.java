// Stand-in for Material 3's Icon(painter, ...): a box node that draws the drawable, tinted, with the
// description as its semantics content description.
package material;

import android.content.Context;

import androidx.compose.runtime.u_2;

import painting.ImagePainter;

public final class IconImage {
    public static void draw(ImagePainter painter, String description, ui.Modifier modifier, long tint, u_2 composer,
            int changed, int defaults) {
        composer.W(-1364430893);
        Context context = (Context) composer.j(platform.AndroidLocals.LOCAL_CONTEXT);
        node.NodeOps.layout(composer, layout.Layouts.box(),
                modifier.then(new ui.Modifier.Real(layout.Layouts.icon(context, painter.resId, tint, description))), null);
        composer.p(false);
    }
}
