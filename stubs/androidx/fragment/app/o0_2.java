// Stand-in for the fragment library's FragmentManager internals (shrunk): parent, host and lifecycle dispatcher.
package androidx.fragment.app;

import android.util.Log;

import app.core.MultiTypeHolder;

public class o0_2 {
    /** The parent fragment, or null. */
    public w_2 v;
    public Host t;
    /** The lifecycle callbacks dispatcher. */
    public final MultiTypeHolder l = new MultiTypeHolder(this);

    /** isLoggingEnabled */
    public static boolean H(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /** The host; z is its activity. */
    public static class Host {
        public FragmentActivity z;
    }
}
