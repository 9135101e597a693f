// Stand-in for the androidx OnApplyWindowInsetsListener (shrunk).
package insets;

import android.view.View;

public interface SignalCallback {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
