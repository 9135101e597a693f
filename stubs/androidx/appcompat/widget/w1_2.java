// Stand-in for the appcompat MenuItemHoverListener (shrunk name).
package androidx.appcompat.widget;

import android.view.MenuItem;

public interface w1_2 {
    void f(app.media.MediaToken menu, app.media.MediaResultReceiver item);

    void h(app.media.MediaToken menu, MenuItem item);
}
