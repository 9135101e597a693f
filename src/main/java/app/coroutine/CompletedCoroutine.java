/*
 * Kotlin continuation frame that, when resumed, passes the result through ResultChecker.check and
 * returns it unchanged, so ContinuationImpl forwards that value to the given completion.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.holder.ResultChecker;

/**
 * Internal implementation class for building coroutines.
 */
public final class CompletedCoroutine extends ContinuationImpl {
    public CompletedCoroutine(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecker.check(result);
        return result;
    }
}
