// Stand-in for the Compose runtime's composable lambda (ComposableLambdaImpl under a shrunk package): it
// runs its block in a restart group of the real Compose 1.1.1 composer, wrapped in the shrunk u_2.
package composition;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.s1_2;
import androidx.compose.runtime.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentLambda implements Function2<Object, Object, Unit>, Function3<Object, Object, Object, Unit> {
    public final int key;
    public final boolean tracked;
    public Object block;

    public ContentLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Unit invoke(Object composer, Object changed) {
        return invoke(null, composer, changed);
    }

    /** With one parameter (such as a scaffold's inner padding) when p1 is given. */
    @Override
    public Unit invoke(Object p1, Object composer, Object changed) {
        u_2 c = composer instanceof u_2 ? (u_2) composer : new u_2((Composer) composer);
        c.X(key);
        // A new block (new captured values) counts as a changed lambda; bit 1 of the parameter slot.
        int slot = block instanceof Function3 ? 4 : 1;
        int dirty = (Integer) changed | (c.f(block) ? 2 << slot : 1 << slot);
        if (block instanceof Function3) {
            ((Function3) block).invoke(p1, c, dirty);
        } else {
            ((Function2) block).invoke(c, dirty);
        }
        s1_2 scope = c.r();
        if (scope != null) {
            scope.d = (Function2<u_2, Integer, Unit>) (nc, ignored) -> invoke(p1, nc, (Integer) changed | 1);
        }
        return Unit.INSTANCE;
    }
}
