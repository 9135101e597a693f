// Stand-in for a menu host's registered provider (shrunk): a is the provider.
package androidx.fragment.app;

import android.view.MenuItem;

public class h0_2 {
    public Provider a;

    /** A menu provider: s() prepares the menu, o() handles a selected item. */
    public interface Provider {
        void s();

        boolean o(MenuItem item);
    }
}
