// Stand-in for the kotlinx-coroutines system property reader as the shrunk code calls it.
package internal;

import kotlinx.coroutines.internal.SystemPropsKt;

public final class SystemProps {

    /** The int property name, or defaultValue; the mask marks the bounds left at their defaults. */
    public static int getIntProperty(int defaultValue, int defaultMask, String name) {
        return SystemPropsKt.systemProp(name, defaultValue, 1, Integer.MAX_VALUE);
    }
}
