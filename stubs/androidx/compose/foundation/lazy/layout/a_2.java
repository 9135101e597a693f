// Stand-in for Compose's AndroidPrefetchScheduler (shrunk): queues requests in z and runs them when its view posts it.
package androidx.compose.foundation.lazy.layout;

import android.view.View;

import java.util.ArrayList;

public class a_2 implements g1_2, Runnable {
    public final View y;
    public final ArrayList<j1_2> z = new ArrayList<>();
    /** Whether a run is posted. */
    public boolean A;

    public a_2(View view) {
        y = view;
    }

    @Override
    public void a(e1_2 request) {
        z.add(new j1_2(0, request));
        if (!A) {
            A = true;
            y.post(this);
        }
    }

    /** Items are not composed ahead in this build; the queued requests are dropped. */
    @Override
    public void run() {
        z.clear();
        A = false;
    }
}
