// SKELETON G2
package app.credentials.exceptions;

public class CredentialException {
}
