package app.measure;

import androidx.compose.runtime.u_2;
import androidx.compose.runtime.v_2;

import app.functions.SuspendFunction2;
import app.lang.Unit;
import app.modifier.ElementModifier;
import app.textstyle.TextStyleSpec;
import app.ui.AppPreferences;

/**
 * Recomposition callback that redraws the same text with the arguments captured when it was made.
 */
public final class TextComposableAction implements SuspendFunction2 {


    public final String text;
    public final ElementModifier fontFamilyResolver;
    public final TextStyleSpec textStyle;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final int changed;

    public TextComposableAction(
            String text,
            ElementModifier fontFamilyResolver,
            TextStyleSpec textStyle,
            int overflow, boolean softWrap, int maxLines, int minLines, int changed) {
        this.text = text;
        this.fontFamilyResolver = fontFamilyResolver;
        this.textStyle = textStyle;
        this.overflow = overflow;
        this.softWrap = softWrap;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        u_2 composer = (u_2) object;
        // Bit 0 is forced on in the captured changed flags before they are passed on; the composer
        // comes in as the first argument.
        int updatedChanged = v_2.C(changed | 1);
        AppPreferences.showText(text, fontFamilyResolver, textStyle, overflow, softWrap, maxLines, minLines, composer, updatedChanged
        );
        return Unit.INSTANCE;
    }
}
