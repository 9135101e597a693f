/*
 * Runs in one of two modes. Mode 1 launches a new mode-0 instance on a scope built from the IO
 * dispatcher and returns at once. Mode 0 saves the city release to the cache through Serializer,
 * then sets the shared state value to false. The context and state pass unchanged from the mode-1
 * instance into the mode-0 one. create copies the fields into a fresh instance of the same kind,
 * and invoke runs that copy's body at once with Unit.
 */
package app.ui;

import android.content.Context;

import serial.Serializer;
import app.util.AppLog;
import app.util.CityRelease;

public final class CacheLoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final androidx.compose.runtime.c1_2 state;
    /**
     * Selects the body: 0 saves the cache, and any other value launches a mode-0 instance.
     */
    public final int mode;

    public CacheLoadCoroutine(Context context, androidx.compose.runtime.c1_2 state, kotlin.coroutines.Continuation completion, int mode) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, completion);
        this.mode = mode;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Context context = this.context;
        switch (this.mode) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure, before any work is done.
                kotlin.ResultKt.throwOnFailure(result);
                // A failure while loading or saving is logged and not propagated, so the state
                // update below still runs.
                try {
                    CityRelease release = CityRelease.getInstance(context);
                    Serializer.saveCache(release, context);
                } catch (Exception e) {
                    AppLog.getInstance().logThrowable(e);
                }
                // Runs after the try whether the save succeeded or threw.
                this.state.setValue(Boolean.FALSE);
                return unit;
            default: {
                kotlin.ResultKt.throwOnFailure(result);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                // The child gets a null completion and mode 0, and this body returns Unit without
                // waiting for it to finish.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CacheLoadCoroutine(context, this.state, null, 0));
                return unit;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation completion = (kotlin.coroutines.Continuation) obj2;
        switch (i) {
            case 0: {
                // create builds a fresh instance with this mode, and its body runs synchronously
                // here. The result is Unit in both branches.
                CacheLoadCoroutine coroutine = (CacheLoadCoroutine) create(coroutineScope, completion);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                CacheLoadCoroutine coroutine = (CacheLoadCoroutine) create(coroutineScope, completion);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // Copies context and state into a new instance, and maps any non-zero mode to 1.
        switch (this.mode) {
            case 0: {
                androidx.compose.runtime.c1_2 state = this.state;
                return new CacheLoadCoroutine(this.context, state, completion, 0);
            }
            default: {
                androidx.compose.runtime.c1_2 state = this.state;
                return new CacheLoadCoroutine(this.context, state, completion, 1);
            }
        }
    }
}
