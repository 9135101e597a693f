// Stand-in for the androidx OnApplyWindowInsetsListener (shrunk).
package viewcompat;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper insets);
}
