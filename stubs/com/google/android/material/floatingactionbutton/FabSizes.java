// Stand-in access to ExtendedFloatingActionButton's collapsed size, which material 1.4.0 keeps package-private.
package com.google.android.material.floatingactionbutton;

public final class FabSizes {
    public static int collapsedSize(ExtendedFloatingActionButton button) {
        return button.getCollapsedSize();
    }

    public static int collapsedPadding(ExtendedFloatingActionButton button) {
        return button.getCollapsedPadding();
    }
}
