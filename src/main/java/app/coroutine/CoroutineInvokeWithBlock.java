/*
 * Two-step continuation that starts a two-argument block, then hands back the value the block
 * eventually produces. It is built on the restricted continuation base. The state field moves 0 to
 * 1 to 2, and each invokeSuspend call advances it by one.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import app.util.UtilFunctions;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import app.holder.ResultChecker;

/**
 * Internal implementation class for building coroutines.
 */
public final class CoroutineInvokeWithBlock extends RestrictedContinuationImpl {
    public final Continuation completion;
    /**
     * 0 before the block runs, 1 while waiting for the block's result, 2 once finished; any
     * further resume throws.
     */
    public int state;
    public final Function2 block;

    public CoroutineInvokeWithBlock(Continuation caller, Continuation completion, Function2 block) {
        super(caller);
        this.block = block;
        this.completion = completion;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (state) {
            case 0:
                state = 1;
                ResultChecker.check(result);
                Function2 func2 = block;
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(func2, 2);
                // The completion goes in as the block's first argument and this frame as its
                // continuation; if the block suspends, its later result resumes this frame with
                // state 1.
                return func2.invoke(completion, this);
            case 1:
                state = 2;
                ResultChecker.check(result);
                return result;
            default:
                // Reached only on a third resume, after state has become 2.
                UtilFunctions.throwState("This coroutine had already completed");
                return null;
        }
    }
}
