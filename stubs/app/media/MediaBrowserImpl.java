// Stand-in for the appcompat CascadingMenuPopup: its handler and the shown entries.
package app.media;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MediaBrowserImpl {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList entries = new ArrayList();
}
