// Stand-in for the ads library's handler (shrunk name): every message is dispatched through a(), which subclasses wrap.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class eu0 extends Handler {
    public eu0(Looper looper, int flags) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        a(msg);
    }

    public void a(Message msg) {
        super.dispatchMessage(msg);
    }
}
