// Stand-in for androidx.core's font callback runnables (shrunk): reports the failure reason.
package a4;

import androidx.core.provider.FontsContractCompat;

public class b_2 implements Runnable {
    private final int reason;
    private final FontsContractCompat.FontRequestCallback callback;

    public b_2(int reason, FontsContractCompat.FontRequestCallback callback, int kind) {
        this.reason = reason;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
