/*
 * Packs six unrelated callbacks into one kg.Callback1 whose invoke branches on caseIndex and reads
 * four untyped Object slots whose meaning depends on that case. Cases 0 and 1 follow a running
 * drag or fling animation and stop it when a step is not fully consumed. Case 2 starts a
 * credential sign-in activity, and case 3 snaps a selection to a resolved value and stops its
 * animation. Case 4 advances a list of frame-driven animations, and the default case records a
 * string in a count-limited store. Each constructor fixes caseIndex, so the slot order passed in
 * must match the casts in the chosen branch.
 */
package app.state;

import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.compose.runtime.t2_2;
import androidx.compose.runtime.y2_2;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;

import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import lg.BooleanFlag;
import lg.CharUtils;
import lg.FloatRef;
import wf.Unit;

public final class AsyncSettleTask implements kg.Callback1 {

    /**
     * The four slots have no fixed types; invoke casts them per case, so pairing a constructor
     * with the wrong caseIndex fails with ClassCastException only when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int caseIndex;

    /**
     * Builds case 4; scale goes into first and frameTimeState into second, which matches the casts
     * in that branch rather than the parameter order.
     */
    public AsyncSettleTask(
            androidx.compose.runtime.c1_2 frameTimeState,
            y.AnimationClock clock,
            FloatRef scale,
            vg.CoroutineScope scope) {
        caseIndex = 4;
        second = frameTimeState;
        third = clock;
        first = scale;
        fourth = scope;
    }

    /**
     * General constructor for any case; the caller must supply the slots in the order the chosen
     * branch casts them.
     */
    public AsyncSettleTask(Object first, Object second, Object third, Object fourth, int type) {
        caseIndex = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Builds case 0; velocity lands in second and decay in third, the reverse of the parameter
     * order.
     */
    public AsyncSettleTask(FloatRef previous, FlingDecay decay, FloatRef velocity, DecayHolder holder) {
        caseIndex = 0;
        first = previous;
        third = decay;
        second = velocity;
        fourth = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object in) {
        switch (caseIndex) {
            case 0:
                {
                    FloatRef previous = (FloatRef) this.first;
                    FlingDecay decay = (FlingDecay) this.third;
                    FloatRef velocity = (FloatRef) this.second;
                    DecayHolder holder = (DecayHolder) this.fourth;
                    y.DragContext context = (y.DragContext) in;
                    // delta is how far the animated value moved since the previous frame, with
                    // previous holding the last value seen; for example, previous 10 and value 14
                    // give a delta of 4.
                    float delta = ((Number) ((t2_2) context.valueState).getValue()).floatValue() - previous.value;
                    float consumed = decay.consume(delta);
                    // previous is set to the raw animated value, not advanced by consumed, so the
                    // next delta is measured from where the animation actually is.
                    previous.value = ((Number) ((t2_2) context.valueState).getValue()).floatValue();
                    // Converts the context's velocity vector back to a float through its
                    // converter, so the caller can read the velocity reached when the animation
                    // stops.
                    velocity.value = ((Number) context.converter.fromVector.invoke(context.velocity)).floatValue();
                    // If more than 0.5 of the step was left unconsumed (delta 4 with consumed 3
                    // leaves 1), the animation is marked not running and cancelled.
                    if (Math.abs(delta - consumed) > 0.5F) {
                        ((t2_2) context.runningState).setValue(false);
                        context.onCancel.get();
                    }
                    holder.getClass();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    FloatRef previous = (FloatRef) this.first;
                    JsonStreamWriter flingBehavior = (JsonStreamWriter) this.second;
                    DragSession session = (DragSession) this.third;
                    FloatPredicate isDone = (FloatPredicate) this.fourth;
                    y.DragContext context = (y.DragContext) in;
                    androidx.compose.runtime.c1_2 valueState = context.valueState;
                    kg.Supplier cancel = context.onCancel;
                    androidx.compose.runtime.c1_2 runningState = context.runningState;
                    // Uses the same delta scheme as case 0, measured against previous.
                    float delta = ((Number) ((t2_2) valueState).getValue()).floatValue() - previous.value;
                    // A negligible delta skips the consume check and leaves previous unchanged, so
                    // small moves add up into the next delta.
                    if (!Thresholds.isNegligible(delta)) {
                        // If the part of delta that computeFlingDistance did not take is itself
                        // non-negligible, the animation is stopped and cancelled, and the method
                        // returns before isDone is checked.
                        if (!Thresholds.isNegligible(delta - flingBehavior.computeFlingDistance(session, delta))) {
                            ((t2_2) runningState).setValue(false);
                            cancel.get();
                            return Unit.INSTANCE;
                        }
                        // previous advances by the full delta, not by the amount consumed.
                        previous.value += delta;
                    }
                    // isDone receives the updated position and can end the animation even when
                    // every step was consumed.
                    if ((Boolean) isDone.invoke(previous.value)) {
                        ((t2_2) runningState).setValue(false);
                        cancel.get();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    CancellationSignal signal = (CancellationSignal) this.first;
                    v4.RequestContext request = (v4.RequestContext) this.second;
                    Context context = request.context;
                    Executor executor = (Executor) this.third;
                    i4.ResultCallback callback = (i4.ResultCallback) this.fourth;
                    PendingGetCredentialHandle handle = (PendingGetCredentialHandle) in;
                    CredentialProviderPlayServicesImpl.Companion.getClass();
                    // Nothing is launched if the signal is already cancelled when the handle
                    // arrives.
                    if (!n4.CancelChecks.isCancelled(signal)) {
                        // The flow goes through HiddenActivity; the intent carries the request's
                        // receiver under the BEGIN_SIGN_IN tag and the handle's y value under
                        // EXTRA_FLOW_PENDING_INTENT.
                        Intent intent = new Intent(context, HiddenActivity.class);
                        o4.IntentExtras.attachReceiver(request.receiver, intent, "BEGIN_SIGN_IN");
                        intent.putExtra("EXTRA_FLOW_PENDING_INTENT", handle.y);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            CredentialProviderPlayServicesImpl.Companion.getClass();
                            if (!n4.CancelChecks.isCancelled(signal)) {
                                executor.execute(new n4.ExecutorTask(callback, 8));
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    y.SelectionState selection = (y.SelectionState) this.first;
                    y.ValueBox box = (y.ValueBox) this.second;
                    kg.Callback1 onValueChange = (kg.Callback1) this.third;
                    BooleanFlag isChanged = (BooleanFlag) this.fourth;
                    y.DragContext dragContext = (y.DragContext) in;
                    // syncState first brings the drag context in line with the selection's state,
                    // before the dragged value is read.
                    y.AnimationSpecs.syncState(dragContext, selection.state);
                    t2_2 dragTarget = (t2_2) dragContext.valueState;
                    // resolve maps the dragged value to the value the selection should hold.
                    Object newValue = y.SelectionState.resolve(selection, dragTarget.getValue());
                    // On a change, the selection state and the box both take newValue, the
                    // listener runs, and the animation is stopped and cancelled; isChanged then
                    // tells the caller that a snap happened. Without a change, only the listener
                    // runs.
                    if (!CharUtils.areEqual(newValue, dragTarget.getValue())) {
                        ((t2_2) selection.state.valueState).setValue(newValue);
                        ((t2_2) box.valueState).setValue(newValue);
                        if (onValueChange != null) {
                            onValueChange.invoke(selection);
                        }
                        ((t2_2) dragContext.runningState).setValue(false);
                        dragContext.onCancel.get();
                        isChanged.value = true;
                    } else if (onValueChange != null) {
                        onValueChange.invoke(selection);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    y2_2 frameTimeState = (androidx.compose.runtime.c1_2) this.second;
                    y.AnimationClock clock = (y.AnimationClock) this.third;
                    FloatRef scale = (FloatRef) this.first;
                    vg.CoroutineScope scope = (vg.CoroutineScope) this.fourth;
                    long frameTime = (Long) in;
                    // A non-null override state supplies the time in place of frameTime, but a
                    // restart below still takes its startTime from frameTime.
                    y2_2 override = (y2_2) frameTimeState.getValue();
                    long time = override != null ? ((Number) override.getValue()).longValue() : frameTime;
                    long startTime = clock.startTime;
                    s0.ElementList animations = clock.animations;
                    int index = 0;
                    // Long.MIN_VALUE marks a clock that has not started yet. A change in the
                    // context's duration scale also restarts it, because playTime is divided by
                    // the scale.
                    if (startTime == Long.MIN_VALUE
                            || scale.value != y.AnimationSpecs.durationScale(scope.getCoroutineContext())) {
                        clock.startTime = frameTime;
                        Object[] content = animations.content;
                        int size = animations.size;
                        // Each animation is flagged so that it takes the next playTime as its own
                        // start offset.
                        for (int position = 0; position < size; position++) {
                            ((y.AnimatedItem) content[position]).resetStart = true;
                        }
                        scale.value = y.AnimationSpecs.durationScale(scope.getCoroutineContext());
                    }
                    float currentScale = scale.value;
                    // This branch also keeps the division below from running with a zero scale.
                    if (currentScale == 0.0F) {
                        // Animations are disabled: jump straight to the target values.
                        Object[] content = animations.content;
                        int size = animations.size;
                        for (; index < size; index++) {
                            y.AnimatedItem item = (y.AnimatedItem) content[index];
                            Object target = item.animation.targetValue;
                            ((t2_2) item.valueState).setValue(target);
                            // resetStart makes each item restart from a fresh offset once a
                            // nonzero scale returns.
                            item.resetStart = true;
                        }
                    } else {
                        // playTime is the elapsed clock time divided by the scale; with startTime
                        // 1000, time 1600 and scale 2, playTime is 300.
                        long playTime = (long) ((time - clock.startTime) / currentScale);
                        Object[] content = animations.content;
                        int size = animations.size;
                        boolean allFinished = true;
                        for (int position = 0; position < size; position++) {
                            y.AnimatedItem item = (y.AnimatedItem) content[position];
                            // Finished items are not stepped again, but they still count in the
                            // allFinished check below.
                            if (!item.finished) {
                                ((t2_2) item.parent.activeState).setValue(false);
                                // On the first step after a restart, the item's startOffset is
                                // pinned to the current playTime, so its elapsed time starts at
                                // zero.
                                if (item.resetStart) {
                                    item.resetStart = false;
                                    item.startOffset = playTime;
                                }
                                long elapsed = playTime - item.startOffset;
                                Object current = item.animation.getValueAt(elapsed);
                                ((t2_2) item.valueState).setValue(current);
                                item.finished = item.animation.isFinishedAt(elapsed);
                            }
                            // allFinished stays true only if no item is left unfinished after this
                            // step, and clock.runningState is set to its negation.
                            if (!item.finished) {
                                allFinished = false;
                            }
                        }
                        ((t2_2) clock.runningState).setValue(!allFinished);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ze.RecentStore store = (ze.RecentStore) this.first;
                    String value = (String) this.second;
                    String expectedName = (String) this.third;
                    h5.KeyRef keyRef = (h5.KeyRef) this.fourth;
                    h5.Storage storage = (h5.Storage) in;
                    Long defaultCount = 0L;
                    // When value equals the stored last value, it is only moved: if the key found
                    // holding it has a name other than expectedName, the value is removed there
                    // and added to keyRef's set.
                    if (((String) ke.TaskUtils.getOrDefault(storage, ze.RecentStore.LAST_KEY, "")).equals(value)) {
                        h5.KeyRef found = store.findKey(storage, value);
                        if (found != null && !found.name.equals(expectedName)) {
                            // Locking on store serializes these read-modify-write steps with other
                            // tasks that lock the same store.
                            synchronized (store) {
                                store.removeValue(storage, value);
                                // The stored set is copied into a new HashSet before the add, and
                                // the copy is what gets written back.
                                HashSet hashSet = new HashSet<>(
                                        (Collection) ke.TaskUtils.getOrDefault(storage, keyRef, new HashSet<>()));
                                hashSet.add(value);
                                storage.putSet(keyRef, hashSet);
                            }
                        }
                    } else {
                        h5.KeyRef countKey = ze.RecentStore.COUNT_KEY;
                        long count = (Long) ke.TaskUtils.getOrDefault(storage, countKey, defaultCount);
                        // Eviction runs only when count is 29, meaning this add would bring the
                        // count to exactly 30.
                        if (count + 1L == 30L) {
                            // At the limit, drop the lexicographically smallest stored value first.
                            synchronized (store) {
                                // The count is read again inside the lock before it is
                                // decremented.
                                long currentCount = (Long) ke.TaskUtils.getOrDefault(storage, countKey, defaultCount);
                                String oldestKeyName = "";
                                Set oldestSet = new HashSet<>();
                                String oldest = null;
                                // Across all Set-valued entries, keeps the string that compares
                                // lowest, along with the key name and the set holding it; on ties,
                                // the first one found is kept.
                                for (Map.Entry entry : (Set<Map.Entry>) storage.asMap().entrySet()) {
                                    if (entry.getValue() instanceof Set) {
                                        Set entryValue = (Set) entry.getValue();
                                        for (String candidate : (Set<String>) entryValue) {
                                            if (oldest != null && oldest.compareTo(candidate) <= 0) {
                                                continue;
                                            }
                                            oldestKeyName = ((h5.KeyRef) entry.getKey()).name;
                                            oldest = candidate;
                                            oldestSet = entryValue;
                                        }
                                    }
                                }
                                // The evicted value is removed from a copy of its set, and the
                                // copy is written back under a new KeyRef built from the saved
                                // name.
                                HashSet remaining = new HashSet<>(oldestSet);
                                remaining.remove(oldest);
                                oldestKeyName.getClass();
                                storage.putSet(new h5.KeyRef(oldestKeyName), remaining);
                                h5.KeyRef currentCountKey = ze.RecentStore.COUNT_KEY;
                                // The count drops by one for the eviction, so the increment below
                                // restores it: 29 becomes 28, then 29 again.
                                count = currentCount - 1L;
                                storage.put(currentCountKey, count);
                            }
                        }
                        // Adds value to keyRef's set, then increments the count and records value
                        // as the last one, which the first branch compares against next time.
                        HashSet hashSet = new HashSet<>(
                                (Collection) ke.TaskUtils.getOrDefault(storage, keyRef, new HashSet<>()));
                        hashSet.add(value);
                        storage.putSet(keyRef, hashSet);
                        storage.put(ze.RecentStore.COUNT_KEY, count + 1L);
                        storage.put(ze.RecentStore.LAST_KEY, value);
                    }
                    // Unlike the other cases, this one returns null instead of Unit.
                    return null;
                }
        }
    }
}
