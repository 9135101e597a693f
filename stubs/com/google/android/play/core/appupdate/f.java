// Stand-in for Play Core's app-update manager (shrunk library internals): y.a() gives its implementation.
package com.google.android.play.core.appupdate;

public class f {
    public final f y = this;
    private final d_2 manager;

    public f(e_2 module) {
        manager = new d_2(module.a);
    }

    public Object a() {
        return manager;
    }
}
