/*
 * Continuation frame for host.c0. On resume, invokeSuspend saves the result, sets label's sign bit
 * to mark the resumption, and re-enters c0 with zero arguments and this frame.
 */
package app.state;

public final class SuspendCallState extends cg.ContinuationImpl {
    public final androidx.appcompat.app.k0_2 host;
    public long time;
    public Object result;
    public int label;

    public SuspendCallState(androidx.appcompat.app.k0_2 host, cg.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return host.c0(0L, 0L, this);
    }
}
