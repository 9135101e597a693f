// Stand-in for a shrunk androidx.activity internal (edge-to-edge): the "is the system in dark mode" test.
package b;

import android.content.res.Configuration;
import android.content.res.Resources;

public class c0_2 {
    public static final c0_2 z = new c0_2();

    /** Whether the resources' configuration is in night mode. */
    public Object i(Object resources) {
        int mode = ((Resources) resources).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
