// Stand-in for the activity library's edge-to-edge set-up on API 30+: content beside every cutout.
package systembars;

import android.view.Window;
import android.view.WindowManager;

public class Api30Impl extends Api29Impl {
    public Api30Impl(int kind) {
        super(kind);
    }

    @Override
    public void c(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
