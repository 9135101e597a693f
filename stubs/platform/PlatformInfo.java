// Stand-in for a Firebase component that describes the platform of the given context.
package platform;

import android.content.Context;

public class PlatformInfo {
    public final Context context;

    public PlatformInfo(Context context) {
        this.context = context;
    }
}
