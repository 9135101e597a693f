package app.identity;

/** The Google sign-in answer could not be read. */
public final class CredentialException extends Exception {

    public CredentialException(Throwable cause) {
        super(cause);
    }
}
