// Stand-in for the androidx.credentials play-services begin-sign-in controller: the executor results go to.
package p4;

import java.util.concurrent.Executor;

public class BeginSignInController {
    private final Executor executor;
    public j4.CredentialException error;

    public BeginSignInController(Executor executor) {
        this.executor = executor;
    }

    public Executor getExecutor() {
        return executor;
    }
}
