// Stand-in for a mediated ads SDK's placement request; no request is made.
package app.callbacks;

import android.content.Context;

public class PlacementRequest {
    public PlacementRequest(Context context, String placementId, String name, Object listener) {
    }

    public void execute() {
    }
}
