// Stand-in for a shrunk androidx.activity internal (edge-to-edge): the default navigation bar scrims.
package b;

import android.graphics.Color;

public class m_2 {
    public static final int a = Color.argb(0xe6, 0xff, 0xff, 0xff);
    public static final int b = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
}
