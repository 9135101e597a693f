// Stand-in for the Google sign-in result binder: no result ever arrives, so the task stays pending (not signed in).
package signin;

import android.os.Binder;

public class SignInCallback extends Binder {
    public final int kind;
    public final tasks.TaskCompletionSource source;

    public SignInCallback(int kind, tasks.TaskCompletionSource source) {
        this.kind = kind;
        this.source = source;
    }
}
