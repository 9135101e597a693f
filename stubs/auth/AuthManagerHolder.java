// Stand-in for shrunk library key objects merged under kind numbers: a Google Play services API client key (kind 29, the location client), the Compose runtime's coroutine-context key (kind 8), and LogonActivity's (kind 15).
package auth;

public class AuthManagerHolder implements kotlin.coroutines.CoroutineContext.Key {
    public final int kind;

    public AuthManagerHolder(int kind) {
        this.kind = kind;
    }
}
