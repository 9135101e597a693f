package androidx.compose.foundation.lazy.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 10: the bottom bar slot of the news screen's scaffold (context: the screen). It holds the
 * place of the ad banner; the stand-in composer places no Android views, so nothing is added.
 */
public final class NewsBottomBar implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object owner;

    public NewsBottomBar(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return Unit.INSTANCE;
    }
}
