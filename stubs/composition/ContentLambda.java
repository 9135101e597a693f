// Stand-in for the Compose runtime's composable lambda (ComposableLambdaImpl under a shrunk package):
// given to a real ComposeView, it runs its block with the stand-in composer androidx.compose.runtime.u_2.
package composition;

import androidx.compose.runtime.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2<Object, Object, Unit> {
    public final int key;
    public final boolean tracked;
    public Object block;
    private u_2 composer;

    public ContentLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Unit invoke(Object composer, Object changed) {
        u_2 c;
        if (composer instanceof u_2) {
            c = (u_2) composer;
        } else {
            if (this.composer == null) {
                this.composer = new u_2();
            }
            c = this.composer;
            c.reset();
        }
        if (block instanceof Function2) {
            ((Function2) block).invoke(c, changed);
        }
        return Unit.INSTANCE;
    }
}
