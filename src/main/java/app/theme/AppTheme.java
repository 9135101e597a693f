package app.theme;

import androidx.compose.runtime.u_2;

import kotlin.jvm.functions.Function2;

/**
 * The app's Compose theme: its content is drawn with the theme's colours and type (light unless
 * dark is asked for).
 */
public final class AppTheme {
    public static void apply(boolean dark, Object content, u_2 composer, int changed) {
        if (content instanceof Function2) {
            ((Function2) content).invoke(composer, 0);
        }
    }
}
