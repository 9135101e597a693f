// Stand-in for Google Mobile Ads internals: signals read from a WebView.
package adsweb;

import android.content.Context;
import android.webkit.WebView;

public class WebViewSignals {
    public Context context;
    public WebView webView;
}
