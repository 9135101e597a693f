package auth;

import android.app.Activity;
import android.content.Intent;

import app.util.ResourceHandle;
import pl.solroren.mobilempk.ui.LogonActivity;

/**
 * Kind 14, the "sign in" button of the send-coordinates dialog: opens the log-on screen.
 */
public final class SignInListener implements ResourceHandle {
    public final int kind;
    public final Activity activity;

    public SignInListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void close() {
        activity.startActivity(new Intent(activity, LogonActivity.class));
    }
}
