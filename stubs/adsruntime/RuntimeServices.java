// Stand-in for Google Mobile Ads internals: the ads runtime service registry.
package adsruntime;

import webview.WebViewHelper;

public class RuntimeServices {
    public static final RuntimeServices INSTANCE = new RuntimeServices();
    public final WebViewHelper webViewHelper = new WebViewHelper();
    public final Object clock = new Object();
}
