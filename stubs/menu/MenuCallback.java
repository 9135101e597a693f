// Stand-in for the appcompat MenuBuilder.Callback (shrunk).
package menu;

import android.view.MenuItem;

public interface MenuCallback {
    void prepareMenu(MediaToken menu);

    boolean onItemSelected(MediaToken menu, MenuItem item);
}
