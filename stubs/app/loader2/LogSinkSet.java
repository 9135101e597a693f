// Stand-in for the Firebase Analytics logger: one sink per level and origin.
package app.loader2;

import android.util.Log;

import com.google.android.gms.internal.ads.br;

public class LogSinkSet {
    public final br error = new br(Log.ERROR);
    public final br serviceError = error;
    public final br remoteError = error;
    public final br warning = new br(Log.WARN);
    public final br serviceWarning = warning;
    public final br remoteWarning = warning;
    public final br info = new br(Log.INFO);
    public final br debug = new br(Log.DEBUG);
    public final br verbose = new br(Log.VERBOSE);

    public String getLogTag() {
        return "FA";
    }
}
