/*
 * Captures the arguments of one showText call so it can be replayed as a two-argument function:
 * invoke casts the first argument to u_2, ignores the second, and forwards every stored value to
 * AppPreferences.showText.
 */
package app.measure;

import androidx.compose.runtime.u_2;
import androidx.compose.runtime.v_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.AppPreferences;
import text.TextStyle;
import ui.Modifier;

public final class TextComposableAction implements Function2 {


    public final String text;
    public final Modifier fontFamilyResolver;
    public final TextStyle textStyle;
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    public final int changed;

    public TextComposableAction(
            String text,
            Modifier fontFamilyResolver,
            TextStyle textStyle,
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
        // The lowest bit of changed is forced on before v_2.C; for example 6 becomes 7, and 7
        // stays 7.
        int updatedChanged = v_2.C(changed | 1);
        AppPreferences.showText(text, fontFamilyResolver, textStyle, overflow, softWrap, maxLines, minLines, composer, updatedChanged
        );
        // Returns Unit because the call is made only for its effect.
        return Unit.INSTANCE;
    }
}
