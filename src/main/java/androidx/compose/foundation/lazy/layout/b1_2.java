package androidx.compose.foundation.lazy.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Kind 1: the rows of the news list (ref: the news state list), one card per item. The stand-in
 * LazyColumn lays out no rows and never calls this, so no row content is attached here.
 */
public final class b1_2 implements Function1<Object, Object> {
    public final Ref.ObjectRef ref;
    public final int kind;

    public b1_2(Ref.ObjectRef ref, int kind) {
        this.ref = ref;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope) {
        return Unit.INSTANCE;
    }
}
