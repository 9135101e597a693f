// SKELETON G2
package app.auth;

public class AuthManagerHolder {
}
