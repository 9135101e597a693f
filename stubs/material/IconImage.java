// Stand-in for Material 3's Icon(painter, ...); draws nothing.
package material;

import androidx.compose.runtime.u_2;

import painting.ImagePainter;

public final class IconImage {
    public static void draw(ImagePainter painter, String description, ui.Modifier modifier, long tint, u_2 composer,
            int changed, int defaults) {
    }
}
