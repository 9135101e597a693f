package app.coroutine;

import app.async.CoroutineContinuation;

import app.async.ResultSupplier;

import app.continuation.ContinuationWithHandler;

import app.util.UtilFunctions;

import app.function.SuspendFunction2;

import app.intrinsics.Views;

import app.holder.ResultChecker;

/**
 * Internal implementation class for building coroutines.
 */
public final class CoroutineInvokeWithHandler extends ContinuationWithHandler {
    public final CoroutineContinuation completion;
    public int state;
    public final SuspendFunction2 block;

    public CoroutineInvokeWithHandler(CoroutineContinuation caller, ResultSupplier handler, SuspendFunction2 block, CoroutineContinuation completion) {
        super(caller, handler);
        this.block = block;
        this.completion = completion;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Same steps as the plain variant. State 0 invokes the block once, state 1 returns the
        // resumed value, and any later call throws. The handler goes to the base class.
        switch (state) {
            case 0:
                state = 1;
                ResultChecker.check(result);
                SuspendFunction2 func2 = block;
                // The block must take two arguments: completion and this.
                Views.requireArity(2, func2);
                return func2.invoke(completion, this);
            case 1:
                state = 2;
                ResultChecker.check(result);
                return result;
            default:
                UtilFunctions.throwState("This coroutine had already completed");
                return null;
        }
    }
}
