package app.state;

public final class SuspendStepState extends cg.ContinuationImpl {
    public ListItemWrapper item;
    public lg.FloatRef ref;
    public Object result;
    public int label;

    public SuspendStepState(ag.CoroutineContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit of label to flag re-entry, then calls settle with this state.
        this.label |= Integer.MIN_VALUE;
        return SwipeDefaults.settle(null, 0L, this);
    }
}
