package app.tasks;

import android.widget.Toast;

import java.util.List;

import androidx.work.impl.constraints.ConstraintListener;

import app.constraints.ConstraintController;
import app.map.CoordinatesAndLogonTask;
import app.signin.SignInResult;
import app.ui.helpers.ActivityCallbackHandler;
import pl.solroren.mobilempk.ui.LogonActivity;

/**
 * Hands a sign-in outcome to the logon screen on its thread. Kind 6 carries a sign-in result,
 * kind 7 a sign-in error. Kind 3 tells a constraint's listeners its new state.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object handler;
    public final Object value;

    public DispatchTask(int kind, Object handler, Object value) {
        this.kind = kind;
        this.handler = handler;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 3) {
            for (Object listener : (List) handler) {
                ((ConstraintListener) listener).onConstraintChanged(((ConstraintController) value).currentState);
            }
            return;
        }
        LogonActivity activity = (LogonActivity) ((ActivityCallbackHandler) handler).value;
        if (kind == 7) {
            // The sign-in failed: the user keeps the login form.
            Toast.makeText(activity, ((Throwable) value).getMessage(), Toast.LENGTH_LONG).show();
        }
        if (kind == 6) {
            // The Google ID credential signs in on the server (cmd 33).
            new CoordinatesAndLogonTask(activity, activity, ((SignInResult) value).credential).execute();
        }
    }
}
