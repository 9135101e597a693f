/*
 * Coroutine context element that carries a u_2 owner under one shared static key, so it can be
 * looked up in a context by that key. It also acts as a ContextDataProvider whose data is the
 * owner's E() list. get, minusKey and plus use the standard Element default implementations.
 */
package compose.support;

import androidx.compose.runtime.u_2;

import auth.AuthManagerHolder;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import java.util.List;

import tooling.ContextDataProvider;

public final class RecomposerContextElement implements ContextDataProvider, CoroutineContext.Element {
    /**
     * One key instance is shared by all elements of this class, so a combined context keeps at
     * most one of them and plus replaces an earlier one.
     */
    public static final AuthManagerHolder key = new AuthManagerHolder(8);
    public final u_2 owner;

    public RecomposerContextElement(u_2 owner) {
        this.owner = owner;
    }

    @Override
    public final List getData(Integer id) {
        return this.owner.E();
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return key;
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // A single element folds as one call, operation(initial, this).
        return operation.invoke(initial, this);
    }
}
