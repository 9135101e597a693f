// SKELETON G2
package auth;

public class SignInListener {
}
