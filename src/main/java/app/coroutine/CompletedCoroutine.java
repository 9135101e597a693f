package app.coroutine;

import app.async.CoroutineContinuation;

import app.continuation.ContinuationBase;

import app.holder.ResultChecker;

/**
 * Internal implementation class for building coroutines.
 */
public final class CompletedCoroutine extends ContinuationBase {
    public CompletedCoroutine(CoroutineContinuation completion) {
        super(completion);
    }

    /**
     * Has no suspension points, so it returns the incoming result unchanged after checking it.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecker.check(result);
        return result;
    }
}
