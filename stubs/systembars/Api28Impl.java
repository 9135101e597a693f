// Stand-in for the activity library's edge-to-edge set-up on API 28+: content also beside short-edge cutouts.
package systembars;

import android.view.Window;
import android.view.WindowManager;

public class Api28Impl extends Api26Impl {
    public Api28Impl(int kind) {
        super(kind);
    }

    @Override
    public void c(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
