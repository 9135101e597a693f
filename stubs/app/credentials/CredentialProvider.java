// Stand-in for a Credential Manager provider (Credential Manager is not available here).
package app.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import app.ui.helpers.ActivityCallbackHandler;

public interface CredentialProvider {
    boolean isAvailableOnDevice();

    void onGetCredential(Context context, CredentialRequest request, CancellationSignal cancel, Executor executor,
            ActivityCallbackHandler callback);
}
