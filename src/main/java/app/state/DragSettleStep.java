/*
 * Called with each new animated value, it scrolls the session by the change since the last call
 * and advances ref by the amount actually consumed.
 */
package app.state;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.FloatRef;

public final class DragSettleStep implements kotlin.jvm.functions.Function2 {
    public final DragSession session;
    public final ListItemWrapper wrapper;
    public final FloatRef ref;

    public DragSettleStep(FloatRef ref, ListItemWrapper wrapper, DragSession session) {
        this.ref = ref;
        this.wrapper = wrapper;
        this.session = session;
    }

    @Override
    public final Object invoke(Object value, Object velocity) {
        float target = (Float) value;
        ((Float) velocity).getClass();
        FloatRef ref = this.ref;
        float delta = target - ref.element;
        ListItemWrapper wrapper = this.wrapper;
        // The delta is direction-adjusted, packed as an offset, and dispatched through the
        // session's wrapper; the consumed result is unpacked and adjusted back. ref moves by
        // consumed rather than by delta, so any unconsumed remainder shows up again in the next
        // delta.
        long offset = wrapper.toOffset(wrapper.adjustDirection(delta));
        ListItemWrapper sessionWrapper = this.session.wrapper;
        float consumed = wrapper.adjustDirection(
                wrapper.toFloat(sessionWrapper.dispatchScroll(sessionWrapper.scrollScope, offset, 1)));
        ref.element += consumed;
        return Unit.INSTANCE;
    }
}
