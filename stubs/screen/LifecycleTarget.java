// Stand-in for a Google Maps SDK internal: a lifecycle delegate replayed to the saved state.
package screen;

import android.os.Bundle;

public class LifecycleTarget {
    public void onCreate(Bundle savedState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onReady() {
    }
}
