// Stand-in for a subscription held by a manager: released when the callback is replaced.
package app.subscription;

public class Subscription {
    public boolean released;

    public void release() {
        released = true;
    }
}
