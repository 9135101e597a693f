// Stand-in for a Play Billing internal: the lock-guarded listener state (active flag, billing state, notifier).
package async;

public class Guard {
    public boolean active;
    public Object billingState;
    public Object notifier;
}
