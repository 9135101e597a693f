// Stand-in for appcompat's ToolbarActionBar internals (shrunk): f is the window callback menu events go to.
package androidx.appcompat.app;

import android.view.Window;

public class l0_2 {
    public Window.Callback f;
}
