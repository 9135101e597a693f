// Stand-in for a shrunk androidx.activity internal (edge-to-edge setter for API 30+).
package b;

import android.view.Window;
import android.view.WindowManager;

public class r_2 extends y9.a_2 {
    @Override
    public void h(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
