// Stand-in for the appcompat MenuItemHoverListener (shrunk name).
package androidx.appcompat.widget;

import android.view.MenuItem;

public interface w1_2 {
    void f(menu.MediaToken menu, app.media.MediaResultReceiver item);

    void h(menu.MediaToken menu, MenuItem item);
}
