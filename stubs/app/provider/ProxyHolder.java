// Stand-in for the androidx AccessibilityViewCommand as shrunk: performs an action on a view.
package app.provider;

import android.view.View;

public interface ProxyHolder {
    boolean perform(View view);
}
