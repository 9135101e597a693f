// Stand-in for the androidx.webkit BoundaryInterfaceReflectionUtil: a typed proxy over a WebView provider's handler.
package bridge;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class HitTestHelper {
    public static Object createProxy(Class type, Object handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(HitTestHelper.class.getClassLoader(), new Class[]{type}, (InvocationHandler) handler);
    }
}
