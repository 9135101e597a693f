// Stand-in for Compose foundation's BasicText (shrunk into this name); draws nothing.
package app.ui;

import androidx.compose.runtime.u_2;

import text.TextStyle;
import ui.Modifier;

public final class AppPreferences {
    public static void showText(String text, Modifier modifier, TextStyle style, int overflow, boolean softWrap,
            int maxLines, int minLines, u_2 composer, int changed) {
    }
}
