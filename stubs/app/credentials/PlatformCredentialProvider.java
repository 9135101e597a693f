// Stand-in for the platform Credential Manager provider (not available here): never available.
package app.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import app.ui.helpers.ActivityCallbackHandler;

public final class PlatformCredentialProvider implements CredentialProvider {
    public PlatformCredentialProvider(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        return false;
    }

    @Override
    public void onGetCredential(Context context, CredentialRequest request, CancellationSignal cancel, Executor executor,
            ActivityCallbackHandler callback) {
        executor.execute(() -> callback.onCredentialResult(new CredentialError("no platform credential provider")));
    }
}
