/*
 * Continuation frame that keeps a handle and state between suspensions. On resume it stores the
 * result, sets label's sign bit, and calls MapHelper.b again with this frame.
 */
package app.state;

public final class SuspendLaunchState extends cg.ContinuationImpl {
    public Object result;
    public int label;
    public x1.Handle handle;
    public x1.StateHolder state;

    public SuspendLaunchState(ag.CoroutineContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return com.google.android.gms.internal.play_billing.MapHelper.b(null, null, this);
    }
}
