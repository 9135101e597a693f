package app.coroutine;

import app.async.CoroutineContinuation;

import app.continuation.ContinuationBase;

import app.util.UtilFunctions;

import app.function.SuspendFunction2;

import app.intrinsics.Views;

import app.holder.ResultChecker;

/**
 * Internal implementation class for building coroutines.
 */
public final class CoroutineInvokeWithBlock extends ContinuationBase {
    public final CoroutineContinuation completion;
    public int state;
    public final SuspendFunction2 block;

    public CoroutineInvokeWithBlock(CoroutineContinuation caller, CoroutineContinuation completion, SuspendFunction2 block) {
        super(caller);
        this.block = block;
        this.completion = completion;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Runs the block at most once. State 0 invokes it with this as its continuation, state 1
        // returns the value it resumed with, and any later call throws.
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
