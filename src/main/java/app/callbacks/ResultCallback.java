package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.map.LoadingTask;
import app.util.ResourceHandle;

/**
 * A merged callback whose meaning depends on {@code kind}: 2 keeps a map button clear of the
 * status bar; 8 is the "update subscription anyway" answer of the prices screen.
 */
public final class ResultCallback implements OnApplyWindowInsetsListener, ResourceHandle {

    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 2: moves the view below the status bar of the edge-to-edge map window. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = insets.getSystemWindowInsetTop();
        view.setLayoutParams(params);
        return insets;
    }

    /** Kind 8: goes on with the purchase the task was started for. */
    @Override
    public void close() {
        ((Runnable) ((LoadingTask) target).owner).run();
    }
}
