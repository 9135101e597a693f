/*
 * Continuation frame for SwipeDefaults.settle that keeps item and ref between suspensions. On
 * resume it stores the result, sets label's sign bit, and re-enters settle with itself.
 */
package app.state;

public final class SuspendStepState extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ListItemWrapper item;
    public kotlin.jvm.internal.Ref.FloatRef ref;
    public Object result;
    public int label;

    public SuspendStepState(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return SwipeDefaults.settle(null, 0L, this);
    }
}
