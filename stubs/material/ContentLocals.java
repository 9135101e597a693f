// Stand-in for Material 3's LocalContentColor.
package material;

import androidx.compose.runtime.f0_2;

public final class ContentLocals {
    public static final f0_2 LOCAL = new f0_2(null);
}
