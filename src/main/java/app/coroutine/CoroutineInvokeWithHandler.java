/*
 * Two-step continuation that starts a two-argument block and then returns the value that block
 * produces. It carries an explicit CoroutineContext. The constructor takes the block before the
 * completion, unlike CoroutineInvokeWithBlock, so callers must pass the arguments in this order.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.util.UtilFunctions;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import app.holder.ResultChecker;

/**
 * Internal implementation class for building coroutines.
 */
public final class CoroutineInvokeWithHandler extends ContinuationImpl {
    public final Continuation completion;
    /**
     * Advances 0 to 1 to 2 on successive resumes; 2 means completed.
     */
    public int state;
    public final Function2 block;

    public CoroutineInvokeWithHandler(Continuation caller, CoroutineContext handler, Function2 block, Continuation completion) {
        super(caller, handler);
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
                // Passes completion as the first block argument and this frame as the
                // continuation, so a suspended block later resumes here with state 1.
                return func2.invoke(completion, this);
            case 1:
                state = 2;
                ResultChecker.check(result);
                return result;
            default:
                // Only a resume after completion lands here.
                UtilFunctions.throwState("This coroutine had already completed");
                return null;
        }
    }
}
