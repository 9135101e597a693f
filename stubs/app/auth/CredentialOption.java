// Stand-in for the Google ID sign-in option (Credential Manager / Google sign-in are not available here).
package app.auth;

public final class CredentialOption {
    public final String serverClientId;

    public CredentialOption(String serverClientId) {
        this.serverClientId = serverClientId;
    }
}
