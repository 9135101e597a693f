/*
 * A suspend lambda that, when run for a DragSession, dispatches one scroll of duration through the
 * session's wrapper and then completes.
 */
package app.state;

import kotlin.Unit;

public final class ResetStepState extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object state;
    public final long duration;

    public ResetStepState(long duration, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        DragSession session = (DragSession) first;
        // invoke builds a fresh instance through create, so each call gets its own state, and runs
        // it once; create copies duration and stores the session in state.
        ResetStepState step = (ResetStepState) this.create(session, (kotlin.coroutines.Continuation) second);
        Unit unit = Unit.INSTANCE;
        step.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        ResetStepState step = new ResetStepState(this.duration, completion);
        step.state = value;
        return step;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        app.holder.ResultChecker.check($result);
        ListItemWrapper animator = ((DragSession) this.state).wrapper;
        // duration is passed as the offset argument of dispatchScroll, and the value it returns is
        // ignored.
        animator.dispatchScroll(animator.scrollScope, this.duration, 1);
        return Unit.INSTANCE;
    }
}
