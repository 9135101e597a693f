package compose.support;

import androidx.compose.runtime.u_2;

import auth.AuthManagerHolder;

import context.ContextElement;
import context.ContextKey;
import context.ExecutionContext;

import functions.SuspendFunction2;

import java.util.List;

import serialization.Serializer;

import tooling.ContextDataProvider;

/**
 * A context element stored under one shared static key. Lookups and combinations go through
 * Serializer.
 */
public final class RecomposerContextElement implements ContextDataProvider, ContextElement {
    public static final AuthManagerHolder key = new AuthManagerHolder(8);
    public final u_2 owner;

    public RecomposerContextElement(u_2 owner) {
        this.owner = owner;
    }

    @Override
    public final List getData(Integer id) {
        // The id is ignored, so every id gets the same owner.E() list.
        return this.owner.E();
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        return Serializer.getElement(this, key);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return Serializer.minusKey(this, key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return Serializer.plus(this, context);
    }

    @Override
    public final Object fold(Object initial, SuspendFunction2 operation) {
        // As a single element, fold calls the operation exactly once, with initial and this.
        return operation.invoke(initial, this);
    }
}
