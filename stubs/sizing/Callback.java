// Stand-in for Material's ExtendedFloatingActionButton.Size: the size and padding a button takes in one state.
package sizing;

import android.view.ViewGroup;

public interface Callback {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
