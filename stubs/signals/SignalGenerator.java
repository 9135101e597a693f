// Stand-in for the Google Mobile Ads signal generator: retries the SDK-core webview set-up a few times.
package signals;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SignalGenerator {
    public com.google.android.gms.internal.ads.jc0 eventLogger;
    public final AtomicInteger retryCount = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();

    /** No webview is set up: ads are not part of this build. */
    public void initializeWebView() {
    }
}
