/*
 * Handles the two sign-in buttons of the logon screen, chosen by mode. Mode 0 validates the typed
 * login and password and, when online, starts a LoadingTask with them. Any other mode builds a
 * credential request from the server client id and picks a credential provider based on device
 * type and API level. The result or error is delivered to an ActivityCallbackHandler bound to the
 * activity.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.play.core.appupdate.e_2;

import java.util.ArrayList;
import java.util.List;

import app.auth.CredentialOption;
import app.collections.CollectionUtils;
import app.concurrent.CallbackExecutor;
import app.credentials.CredentialProvider;
import app.credentials.CredentialRequest;
import app.credentials.PlatformCredentialProvider;
import j4.CredentialException;
import app.map.LoadingTask;
import app.ui.helpers.ActivityCallbackHandler;
import app.util.UiUtils;
import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.LogonActivity;

public final class LogonClickListener implements View.OnClickListener {
    public final int mode;
    public final LogonActivity activity;

    public LogonClickListener(LogonActivity logonActivity, int mode) {
        this.mode = mode;
        this.activity = logonActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int loginUnset = LogonActivity.DEFAULT_RESULT;
                LogonActivity logonActivity = this.activity;
                String login = ((EditText) logonActivity.findViewById(R.id.login)).getText().toString();
                String password = ((EditText) logonActivity.findViewById(R.id.password)).getText().toString();
                // Without a connection the click does nothing further here.
                if (UiUtils.checkInternetConnection(logonActivity)) {
                    // The login is checked before the password, so when both are empty only the
                    // noLogin message is shown.
                    String message = login.isEmpty() ? logonActivity.getString(R.string.noLogin) : null;
                    if (message == null) {
                        message = password.isEmpty() ? logonActivity.getString(R.string.noPassword) : null;
                    }
                    if (message != null) {
                        Toast.makeText(logonActivity, message, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        new LoadingTask(logonActivity, logonActivity, login, password).execute();
                        return;
                    }
                }
                return;
            default:
                int googleUnset = LogonActivity.DEFAULT_RESULT;
                LogonActivity logonActivity2 = this.activity;
                String clientId = logonActivity2.getString(R.string.server_client_id);
                CredentialOption googleIdOption = new CredentialOption(clientId);
                ArrayList options = new ArrayList();
                options.add(googleIdOption);
                List allOptions;
                // The request carries a list holding the single option built from the server
                // client id.
                CredentialRequest credentialRequest = new CredentialRequest(allOptions = CollectionUtils.toList(options));
                CancellationSignal cancellationSignal = new CancellationSignal();
                CallbackExecutor executor = new CallbackExecutor(0);
                ActivityCallbackHandler activityCallbackHandler = new ActivityCallbackHandler(6, logonActivity2);
                e_2 helper = new e_2(logonActivity2);
                CredentialProvider provider = null;
                if (credentialRequest.equals("androidx.credentials.TYPE_CLEAR_RESTORE_CREDENTIAL")) {
                    provider = helper.a();
                } else {
                    for (CredentialOption option : (List<CredentialOption>) allOptions) {}
                    Context context = helper.a;
                    // TV (leanback) and automotive devices always take their provider from
                    // helper.a(). Other devices on API 34 or later prefer the platform provider
                    // when it reports being available on the device, and otherwise also use
                    // helper.a(). Devices below API 34 use helper.a() as well.
                    if (!context.getPackageManager().hasSystemFeature("android.software.leanback")
                            && !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 34) {
                            PlatformCredentialProvider platformCredentialProvider = new PlatformCredentialProvider(context);
                            if (platformCredentialProvider.isAvailableOnDevice()) {
                                provider = platformCredentialProvider;
                            }
                            if (provider == null) {
                                provider = helper.a();
                            }
                        } else if (sdkInt <= 33) {
                            provider = helper.a();
                        }
                    } else {
                        provider = helper.a();
                    }
                }
                // When no provider was found, the handler receives a CredentialException with code
                // 3 instead of any provider being called.
                if (provider == null) {
                    activityCallbackHandler.onCredentialResult(new CredentialException("getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added", 3));
                } else {
                    // The provider reports through activityCallbackHandler on the given executor.
                    // The cancellation signal is not stored anywhere, so this listener cannot
                    // cancel the request later.
                    provider.onGetCredential(logonActivity2, credentialRequest, cancellationSignal, executor, activityCallbackHandler);
                }
                return;
        }
    }
}
