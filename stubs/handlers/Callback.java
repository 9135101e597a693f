// Stand-in for material's ExtendedFloatingActionButton.Size (shrunk): the size of one button state.
package handlers;

import android.view.ViewGroup;

public interface Callback {
    int getWidth();

    int getHeight();

    int getStartPadding();

    int getEndPadding();

    ViewGroup.LayoutParams getLayoutParams();
}
