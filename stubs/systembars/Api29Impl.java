// Stand-in for the activity library's edge-to-edge set-up on API 29+: a transparent navigation bar whose contrast the system keeps.
package systembars;

import android.view.View;
import android.view.Window;

public class Api29Impl extends Api28Impl {
    public Api29Impl(int kind) {
        super(kind);
    }

    @Override
    public void M(BarStyle statusBar, BarStyle navigationBar, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        super.M(statusBar, navigationBar, window, view, statusBarDark, navigationBarDark);
        window.setNavigationBarColor(0);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(true);
    }
}
