// Stand-in for the androidx.credentials play-services failure callback: hands the error to the controller.
package p4;

public class FailureRunnable implements Runnable {
    private final BeginSignInController controller;
    private final j4.CredentialException error;

    public FailureRunnable(BeginSignInController controller, j4.CredentialException error, int kind) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        controller.error = error;
    }
}
