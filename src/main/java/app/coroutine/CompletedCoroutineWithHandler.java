/*
 * Kotlin continuation frame like CompletedCoroutine, but built with an explicit CoroutineContext
 * instead of taking one from the completion. On resume it runs ResultChecker.check on the result
 * and returns it unchanged.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.holder.ResultChecker;

/**
 * Internal implementation class for building coroutines.
 */
public final class CompletedCoroutineWithHandler extends ContinuationImpl {

    public CompletedCoroutineWithHandler(Continuation completion, CoroutineContext handler) {
        super(completion, handler);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecker.check(result);
        return result;
    }
}
