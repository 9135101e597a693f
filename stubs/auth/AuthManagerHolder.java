// Stand-in for a shrunk library key object: distinct instances told apart by their kind number.
package auth;

public class AuthManagerHolder implements kotlin.coroutines.CoroutineContext.Key {
    public final int kind;

    public AuthManagerHolder(int kind) {
        this.kind = kind;
    }
}
