// Stand-in for the androidx AccessibilityViewCommand as shrunk: performs an action on a view.
package accessibility;

import android.view.View;

public interface ProxyHolder {
    boolean advancePager(View view);
}
