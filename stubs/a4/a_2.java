// Stand-in for androidx.core's font callback runnables (shrunk); kind 0 delivers the typeface.
package a4;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public class a_2 implements Runnable {
    private final FontsContractCompat.FontRequestCallback callback;
    private final Typeface typeface;

    public a_2(int kind, FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
