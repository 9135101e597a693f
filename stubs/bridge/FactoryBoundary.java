// Stand-in for the WebView provider factory boundary of newer webkit versions (webkit 1.4.0 lacks these two calls).
package bridge;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public interface FactoryBoundary extends WebViewProviderFactoryBoundaryInterface {
    InvocationHandler getDropDataProvider();

    InvocationHandler getProfileStore();
}
