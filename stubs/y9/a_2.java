// Stand-in for a shrunk androidx.activity internal: draws the window edge to edge under transparent bars.
package y9;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import b.d0_2;

public abstract class a_2 {
    /** Lays the content under the system bars and colours the bars from the two styles. */
    public void W(d0_2 statusBarStyle, d0_2 navigationBarStyle, Window window, View view,
            boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarStyle.getScrim(statusBarIsDark));
        window.setNavigationBarColor(navigationBarStyle.getScrim(navigationBarIsDark));
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        controller.setAppearanceLightStatusBars(!statusBarIsDark);
        controller.setAppearanceLightNavigationBars(!navigationBarIsDark);
    }

    /** Lets the content extend into a display cutout where the API level allows it. */
    public void h(Window window) {
    }
}
