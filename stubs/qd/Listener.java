// Stand-in for the User Messaging Platform consent SDK's OnConsentInfoUpdateSuccessListener (shrunk): one no-argument method.
package qd;

public interface Listener {
    void c();
}
