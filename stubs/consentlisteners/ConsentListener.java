// Stand-in for a User Messaging Platform internal: the consent form listener.
package consentlisteners;

public interface ConsentListener {
}
