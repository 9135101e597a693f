// Stand-in for a Credential Manager request (Credential Manager is not available here).
package app.credentials;

import java.util.List;

public final class CredentialRequest {
    public final List options;

    public CredentialRequest(List options) {
        this.options = options;
    }
}
