// Stand-in for the shrunk CoordinatorLayout insets state (last insets L, status-bar drawing M) that the merged listener writes.
package insets;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public WindowInsetsCompat L;
    public boolean M;

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
