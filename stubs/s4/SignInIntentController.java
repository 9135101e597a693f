// Stand-in for the androidx.credentials play-services sign-in-intent controller: the executor results go to.
package s4;

import java.util.concurrent.Executor;

public class SignInIntentController {
    private final Executor executor;
    public j4.CredentialException error;

    public SignInIntentController(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }
}
