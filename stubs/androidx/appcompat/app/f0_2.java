// Stand-in for appcompat's AppCompatDelegateImpl internals (shrunk): the action mode view and its fade.
package androidx.appcompat.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.ViewPropertyAnimatorCompat;

public class f0_2 {
    /** The action mode popup, its show runnable V, the window J. */
    public Object U;
    public Runnable V;
    public Window J;
    /** The action mode view, its running fade W, the mode S, the sub-decor Y. */
    public View T;
    public ViewPropertyAnimatorCompat W;
    public Object S;
    public ViewGroup Y;

    /** Updates the back-press handling after the mode ends; nothing to update here. */
    public void I() {
    }
}
