// Stand-in for a Credential Manager failure (Credential Manager is not available here).
package app.credentials;

public class CredentialError extends Exception {
    public CredentialError(String message) {
        super(message);
    }
}
