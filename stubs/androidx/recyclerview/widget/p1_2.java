// Stand-in for RecyclerView's package-private ViewBoundsCheck.Callback under its shrunk name.
package androidx.recyclerview.widget;

import android.view.View;

public interface p1_2 {
    /** The child's start edge. */
    int a(View child);

    /** The parent's start edge. */
    int b();

    /** The parent's end edge. */
    int c();

    /** The child at index. */
    View d(int index);

    /** The child's end edge. */
    int e(View child);
}
