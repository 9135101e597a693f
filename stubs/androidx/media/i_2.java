// Stand-in for the consent SDK's consent-information update request (shrunk name, merged into androidx.media): no
// consent server is reached here, so the update reports success (nothing required) on the callback executor.
package androidx.media;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.c6_2;
import com.google.android.gms.internal.consent_sdk.x2_2;

import java.util.concurrent.Executor;

public class i_2 implements Runnable {
    private final Executor callbackExecutor;
    private final qd.Listener onSuccess;

    public i_2(x2_2.Requester requester, Activity activity, Executor callbackExecutor, qd.Listener onSuccess,
            c6_2 onFailure) {
        this.callbackExecutor = callbackExecutor;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        callbackExecutor.execute(onSuccess::c);
    }
}
