// Stand-in for Play Core's connection to the Play Store review service (shrunk library internals).
package reviewservice;

import android.os.Handler;
import android.os.Looper;

public class ReviewServiceConnector {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
