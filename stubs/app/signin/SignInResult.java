// Stand-in for a Google sign-in result (Google sign-in is not available here).
package app.signin;

public final class SignInResult {
}
