// Stand-in for Material 3's Text; draws nothing.
package material;

import androidx.compose.runtime.u_2;

import fonts.Weight;
import text.TextStyle;

public final class Texts {
    public static void text(String text, ui.Modifier modifier, long color, long fontSize, Weight weight,
            long letterSpacing, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            TextStyle style, u_2 composer, int changed, int changed1, int defaults) {
    }
}
