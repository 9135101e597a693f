// Stand-in for a User Messaging Platform internal: runs one named action on a handler; no
// handler here takes any action.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public class s_2 implements Callable<Boolean> {
    public final Object handler;
    public final String action;
    public final Object payload;
    public final int kind;

    public s_2(Object handler, String action, Object payload, int kind) {
        this.handler = handler;
        this.action = action;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        return Boolean.FALSE;
    }
}
