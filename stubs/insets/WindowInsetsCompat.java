// Stand-in for the androidx WindowInsetsCompat as the merged code names it: wraps the platform insets.
package insets;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class WindowInsetsCompat {
    public final InsetsCompat impl = new InsetsCompat();
    public final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public int getTopInset() {
        return insets == null ? 0 : insets.getSystemWindowInsetTop();
    }

    /** The system-bar insets; the type mask is not told apart here. */
    public Insets getInsets(int typeMask) {
        return insets == null ? Insets.NONE : Insets.of(insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    }
}
