// SKELETON G2
package listeners;

public class SignInListener {
}
