// Stand-in for the Credential Manager / Google sign-in callback (Google sign-in is not available here).
package app.signin;

public interface SignInCallback {
    /** A sign-in result arrived. */
    void onLogonResult(Object result);

    /** Sign-in failed with an error. */
    void onCredentialResult(Object error);
}
