// SKELETON G2
package app.signin;

public interface SignInCallback {
}
