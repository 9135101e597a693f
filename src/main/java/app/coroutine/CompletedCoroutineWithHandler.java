package app.coroutine;

import app.async.CoroutineContinuation;

import app.async.ResultSupplier;

import app.continuation.ContinuationWithHandler;

import app.holder.ResultChecker;

/**
 * Internal implementation class for building coroutines.
 */
public final class CompletedCoroutineWithHandler extends ContinuationWithHandler {

    public CompletedCoroutineWithHandler(CoroutineContinuation completion, ResultSupplier handler) {
        super(completion, handler);
    }

    /**
     * Has no suspension points. It returns the checked result unchanged, and the handler stays
     * with the base class.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecker.check(result);
        return result;
    }
}
