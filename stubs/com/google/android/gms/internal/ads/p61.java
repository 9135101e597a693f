// Stand-in for the Guava FutureCallback as shrunk in the ads library: success and failure callbacks.
package com.google.android.gms.internal.ads;

public interface p61 {
    void t_4(Object result);

    void v(Throwable error);
}
