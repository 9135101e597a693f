// Stand-in for the activity library's edge-to-edge defaults: the navigation bar scrims and the cached per-API set-up.
package systembars;

import android.graphics.Color;

import com.google.android.play.core.appupdate.b_2;

public final class SystemBarDefaults {
    public static final int lightScrim = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
    public static b_2 impl;
}
