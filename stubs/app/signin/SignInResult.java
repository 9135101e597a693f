// Stand-in for a Google sign-in result (Google sign-in is not available here): the credential it carries.
package app.signin;

import androidx.appcompat.app.b0_2;

public final class SignInResult {
    public final b0_2 credential;

    public SignInResult(b0_2 credential) {
        this.credential = credential;
    }
}
