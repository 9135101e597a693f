// Stand-in for Material 3's Text: a text node of Layouts.kt (laid out, drawn, in the semantics tree).
package material;

import androidx.compose.runtime.u_2;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.font.Font;

import fonts.Weight;
import layout.Layouts;
import text.TextStyle;

public final class Texts {
    public static void text(String text, ui.Modifier modifier, long color, long fontSize, Weight weight,
            long letterSpacing, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            TextStyle style, u_2 composer, int changed, int changed1, int defaults) {
        composer.W(1958231003);
        Layouts.TextLeaf leaf = Layouts.text(text != null ? text : "", color, style != null ? style.fontSize : 14,
                weight != null && weight.weight >= Weight.BOLD.weight, maxLines,
                (Font.ResourceLoader) composer.real().consume(CompositionLocalsKt.getLocalFontLoader()));
        node.NodeOps.layout(composer, leaf.getPolicy(),
                (modifier != null ? modifier : ui.EmptyModifier.INSTANCE).then(new ui.Modifier.Real(leaf.getModifier())), null);
        composer.p(false);
    }
}
