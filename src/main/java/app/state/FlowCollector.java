/*
 * An AppUtils subclass that always reports itself as inactive and launches coroutines on cancel
 * and emit events. Each launch happens only when the collector is enabled and the matching flow is
 * not the ContextMenuListener default. Both launches use UNDISPATCHED start, so each runs in the
 * caller's thread until its first suspension. collect wraps the item in a SuspendBlock, runs it
 * through the scope host, and waits for it to complete.
 */
package app.state;

import app.core.BranchingSuspendLambda;
import app.core.SuspendBlock;
import app.coroutine.CoroutineSuspendState;
import lg.CharUtils;
import vg.CoroutineLauncher;
import vg.CoroutineStart;
import wf.Unit;

public final class FlowCollector extends AppUtils {
    public AnimationHost scope;
    public ContextElement contextElement;
    public kg.FlowValue sharedFlow;
    public kg.FlowValue stateFlow;

    public FlowCollector(kg.Callback1 action, boolean isAssigning, c0.Config config, ContextElement context) {
        super(action, isAssigning, config, context);
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final void onCancelled(long time) {
        // The cancel time is passed on to the DismissListener coroutine.
        if (enabled && !CharUtils.areEqual(sharedFlow, ContextMenuListener.DEFAULT_SHARED)) {
            CoroutineLauncher.launch(
                    getScope(), null, CoroutineStart.UNDISPATCHED,
                    new DismissListener(this, time, null), 1
            );
        }
    }

    @Override
    public final void onEmitted(FlowItem item) {
        if (enabled && !CharUtils.areEqual(stateFlow, ContextMenuListener.DEFAULT_STATE)) {
            CoroutineLauncher.launch(
                    getScope(), null, CoroutineStart.UNDISPATCHED,
                    new SuspendBlock(this, item, null, 8), 1
            );
        }
    }

    @Override
    public final Object collect(LineItem item, LineItem source) {
        AnimationHost host = this.scope;
        SuspendBlock block = new SuspendBlock(item, this, null, 7);
        // Makes a null scope fail here, before any coroutine is built.
        host.getClass();
        Object result = CoroutineLauncher.awaitCompletion(
                new BranchingSuspendLambda(host, block, null, 4),
                source
        );
        Unit unit = Unit.INSTANCE;
        Object suspended = CoroutineSuspendState.COROUTINE_SUSPENDED;
        if (result != suspended) {
            result = unit;
        }
        // Any result other than COROUTINE_SUSPENDED collapses to Unit; a suspended result is
        // passed back so that the caller suspends too.
        return result == suspended ? result : unit;
    }
}
