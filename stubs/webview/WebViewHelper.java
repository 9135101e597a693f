// Stand-in for Google Mobile Ads internals: WebView helpers.
package webview;

import android.webkit.CookieManager;

public class WebViewHelper {
    /** The cookie manager, or null where WebView is missing. */
    public CookieManager getCookieManager() {
        try {
            return CookieManager.getInstance();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
