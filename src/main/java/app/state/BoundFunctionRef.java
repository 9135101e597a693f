/*
 * A two-argument function reference bound to a receiver that dispatches on caseIndex. Case 0
 * treats the receiver as a FocusHost and launches an OffsetLambda carrying the position's packed
 * value in the host's scope, returning at once without waiting. The default case passes the change
 * flags and composer to the receiver's SlotTable render.
 */
package app.state;

import lg.AdaptedFunctionReference;
import vg.CoroutineLauncher;
import wf.Unit;

public final class BoundFunctionRef extends AdaptedFunctionReference implements kg.SuspendFunction2 {

    public final int caseIndex;

    public BoundFunctionRef(
            int arity,
            Object receiver,
            Class owner,
            String name,
            String signature,
            int flags,
            int type) {
        // The superclass takes flags before owner and receiver, which differs from this
        // constructor's parameter order.
        super(arity, flags, owner, receiver, name, signature);
        caseIndex = type;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.caseIndex) {
            case 0:
                {
                    final long value = ((x2.Position) first).packed;
                    ag.CoroutineContinuation continuation = (ag.CoroutineContinuation) second;
                    FocusHost focusHost = (FocusHost) this.receiver;
                    CoroutineLauncher.launch(focusHost.scopeProvider.getScope(), null, null,
                            new OffsetLambda(focusHost, value, null, 1), 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    final androidx.compose.runtime.u_2 composer = (androidx.compose.runtime.u_2) first;
                    int changed = ((Number) second).intValue();
                    ((y0.SlotTable) this.receiver).render(changed, composer);
                    return Unit.INSTANCE;
                }
        }
    }
}
