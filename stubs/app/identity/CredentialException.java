// SKELETON G2
package app.identity;

public class CredentialException {
}
