// Stand-in for the Google datatransport factory: events go nowhere in this build.
package transport;

import android.content.Context;

public class TransportFactory {
    public static final int VERSION = 1;

    public final Context context;
    public final String name;
    public final int version;

    public TransportFactory(Context context, String name, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }
}
