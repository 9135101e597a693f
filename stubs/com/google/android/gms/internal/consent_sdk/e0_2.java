// Stand-in for a User Messaging Platform internal: an action handler with its executor.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

public class e0_2 {
    public Executor a() {
        return Runnable::run;
    }
}
