// Stand-in for the androidx.credentials GetCredentialException: a message and an error type number.
package j4;

public class CredentialException extends Exception {
    public final int type;

    public CredentialException(String message, int type) {
        super(message);
        this.type = type;
    }
}
