// Stand-in for a Firebase Analytics log sink (shrunk name): writes the message and its arguments to logcat.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class br {
    private final int priority;

    public br(int priority) {
        this.priority = priority;
    }

    public void e(String message) {
        Log.println(priority, "FA", message);
    }

    public void f(Object first, String message) {
        Log.println(priority, "FA", message + ", " + first);
    }

    public void g(Object first, String message, Object second) {
        Log.println(priority, "FA", message + ", " + first + ", " + second);
    }

    public void h(String message, Object first, Object second, Object third) {
        Log.println(priority, "FA", message + ", " + first + ", " + second + ", " + third);
    }
}
