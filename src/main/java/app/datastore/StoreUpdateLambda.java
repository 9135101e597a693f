/*
 * A two-argument suspend lambda that applies a fixed path and version to whatever StoreState it is
 * given. invoke makes a fresh copy bound to the supplied continuation, stores the state in value,
 * and runs the body at once.
 */
package app.datastore;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import h5.FilePath;
import h5.StoreState;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.holder.ResultChecker;

public final class StoreUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FilePath path;
    public final Long version;
    public Object value;

    public StoreUpdateLambda(FilePath path, Long version, Continuation completion) {
        super(2, completion);
        this.path = path;
        this.version = version;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StoreState state = (StoreState) obj;
        StoreUpdateLambda lambda = (StoreUpdateLambda) create(state, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped, and invoke always returns Unit.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        StoreUpdateLambda lambda = new StoreUpdateLambda(this.path, this.version, completion);
        lambda.value = obj;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // ResultChecker.check runs on the resumed result before the state is touched.
        ResultChecker.check(obj);
        ((StoreState) this.value).update(this.path, this.version);
        return Unit.INSTANCE;
    }
}
