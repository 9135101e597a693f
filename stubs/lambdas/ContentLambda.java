// Stand-in for the app's Compose singleton lambdas 19 and 20 (FavoritesScreen.headerContent and
// bodyContent): no file reads those fields, so what they draw can't be worked out from a caller; they
// draw nothing.
package lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2<Object, Object, Object> {
    public final int kind;

    public ContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return Unit.INSTANCE;
    }
}
