// Stand-in for the Firebase sessions subscriber name (shrunk): the key a dependency is registered under.
package session;

public enum SessionKey {
}
