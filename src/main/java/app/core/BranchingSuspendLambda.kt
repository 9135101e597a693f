/*
 * Runs one of thirty suspend bodies from a single SuspendLambda subclass, chosen by the integer
 * caseParam that is fixed when the instance is built. Callers build an instance with one of three
 * constructors. invoke then asks create for a fresh copy bound to the given continuation and
 * starts that copy through invokeSuspend. Each body reads its inputs from first and second, casts
 * them to the types it needs, and keeps its resume point in label, so a body that suspends
 * continues at the right step when it is resumed. Several bodies also write state into first that
 * must survive a suspension, which is why work always runs on a copy and never on the instance the
 * caller holds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.view.View
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda shared by several call sites. [caseParam] selects the body that runs,
 * [first] and [second] hold the captured values of that body.
 * SuspendLambda and throwOnFailure are internal to the standard library, hence the file-level suppression.
 */
class BranchingSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * For most bodies this is a captured value. For cases 5, 6, 12, 14 and 23, create fills it
     * with the invocation argument. Cases 5, 6 and 15 overwrite it while running with a job, a
     * scope or a consumer, so that value is still available after a suspension.
     */
    @JvmField
    var first: Any? = null
    /**
     * Set by every constructor and never reassigned, so every resumption sees the same value. It
     * is the only captured input for case 15, whose constructor leaves first null.
     */
    @JvmField
    val second: Any?
    @JvmField
    var label: Int = 0
    /**
     * Copied by create into each new instance. Any value outside 0..28 runs the final body, and
     * create turns such a value into 29.
     */
    @JvmField
    val caseParam: Int

    /**
     * Used only for case 13. first receives a two-argument block, and second receives the holder
     * whose b field is later passed to that block.
     */
    constructor(block: Function2<Any?, Any?, Any?>, holder: d5.d_2, completion: Continuation<Any?>?) : super(2, completion) {
        caseParam = 13
        first = block
        second = holder
    }

    /**
     * General form used by create for most cases. It stores both captured values plus the case
     * index and hands completion to SuspendLambda with arity 2.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        caseParam = caseIndex
        this.first = first
        this.second = second
    }

    /**
     * Leaves first null. create uses it for case 15, which needs only second, and for the cases
     * that fill first with the invocation argument straight afterwards.
     */
    constructor(second: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(2, completion) {
        caseParam = caseIndex
        this.second = second
    }

    /**
     * Always builds a new instance through create before running, so the receiver's own label and
     * first stay untouched. p2 must be a Continuation, or the cast throws ClassCastException
     * before any body runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val lambda = create(p1, p2 as Continuation<*>) as BranchingSuspendLambda
        if (caseParam == 11) {
            // this body never completes normally
            lambda.invokeSuspend(Result.success(Unit))
            // Whatever invokeSuspend returned is dropped here, and the caller is told the
            // coroutine suspended.
            return COROUTINE_SUSPENDED
        }
        // Returns either the body's own value or COROUTINE_SUSPENDED when the body paused. The
        // starting Unit success passes the throwOnFailure check of every label-0 branch.
        return lambda.invokeSuspend(Result.success(Unit))
    }

    /**
     * value is the first invoke argument. Only cases that take it as their first value keep it,
     * and every other case ignores it. For example, caseParam 7 copies first and second unchanged,
     * while caseParam 40 or -1 yields an instance with caseParam 29, which still runs the final
     * body.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseParam) {
            // these bodies receive the invocation argument as their first value
            5, 6, 12, 14, 23 -> BranchingSuspendLambda(second, continuation, caseParam).also { it.first = value }
            // Goes through the dedicated constructor, which sets caseParam back to 13. first and
            // second must hold the block and holder types, or these casts throw.
            13 -> BranchingSuspendLambda(first as Function2<Any?, Any?, Any?>, second as d5.d_2, continuation)
            // first is dropped, because this body writes first itself while it runs.
            15 -> BranchingSuspendLambda(second, continuation, 15)
            in 0..28 -> BranchingSuspendLambda(first, second, continuation, caseParam)
            else -> BranchingSuspendLambda(first, second, continuation, 29)
        }
    }

    /**
     * Each case is a state machine over label. Label 0 is the first run. The body sets label
     * before each suspending call, so that a resume enters the matching branch. Any label no
     * branch expects throws IllegalStateException. A failed result is rethrown by throwOnFailure
     * at the start of every resumed branch. A call that returns COROUTINE_SUSPENDED is passed
     * straight up, so the caller suspends too.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val captured = second
        when (caseParam) {
            // Calls a on the source from first, with second as the argument. It returns Unit once
            // that call finishes, either at once or after a resume, and the call's own value is
            // ignored.
            0 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val source = first as c0.i_2
                        val interaction = captured as c0.f
                        // label moves to 1 before the call. If the call suspends, the resume then
                        // only has to rethrow a failure and return Unit.
                        label = 1
                        if (source.a(interaction, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Same flow as case 0, with second cast to a different argument type for the call.
            1 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val source = first as c0.i_2
                        val interaction = captured as c0.g_2
                        label = 1
                        if (source.a(interaction, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val target = first as a3.r_2
                        // second is wrapped, together with the constant 2, into a new block object
                        // before being passed on with the target from first.
                        val block = a2.c0_2(2, captured as k1.c_2)
                        label = 1
                        if (ud.b_2.c(target, block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Builds a flow from the tracker of the observer in first and the activity in second.
            // It moves that flow's upstream to the dispatcher when the dispatcher differs from the
            // empty context. It then collects a flow derived from it, using a collector bound to
            // the same observer.
            3 -> {
                val observer = first as androidx.slidingpanelayout.widget.e_2
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val tracker = observer.a
                        val activity = captured as Activity
                        val producer = a0.g_2(tracker, activity, null, 17)
                        val overflow = xg.a_2.SUSPEND
                        val emptyContext: CoroutineContext = EmptyCoroutineContext
                        val callbackFlow: yg.h = yg.c_2(producer, emptyContext, -2, overflow)
                        val mainDispatcher: CoroutineContext = ah.n_2.a
                        // A context that holds a job is rejected before the flow is moved onto it,
                        // so nothing is collected in that case.
                        if (mainDispatcher[vg.q_2.z] != null) {
                            throw IllegalArgumentException("Flow context cannot contain job in it. Had $mainDispatcher".toString())
                        }
                        // run the upstream on the main dispatcher
                        val contextFlow: yg.h = if (mainDispatcher != emptyContext) zg.c_2.a(callbackFlow, mainDispatcher, 0, null, 6) else callbackFlow
                        // The derived flow is built from the context-switched flow and the
                        // observer. Collection therefore runs through both steps.
                        val featureFlow = yg.i0_2.g(androidx.slidingpanelayout.widget.d_2(contextFlow, observer, 0))
                        val collector = androidx.slidingpanelayout.widget.a_2(0, observer)
                        label = 1
                        if (featureFlow.a(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Reads c and b from the object in first and combines them with the block from second
            // and the UserInput constant. It then awaits vg.v_2.g on the resulting object.
            4 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val scrollable = first as b0.l_2
                        val mutex = scrollable.c
                        val scope = scrollable.b
                        val block = captured as a0.g_2
                        label = 1
                        if (vg.v_2.g(a0.z0_2(a0.w0_2.UserInput, mutex, block, scope, null), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Starts a job through vg.v_2.u in the scope held in first, then receives one value
            // from the channel in second and returns it cast to the event type. job.a(null) is
            // called on every exit: after a successful receive, after a failed receive, and after
            // a failed cast.
            5 -> {
                val job: vg.v0_2
                var received: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                    }
                    // On resume the job is read back from first, because locals are rebuilt each
                    // time invokeSuspend is entered.
                    job = first as vg.v0_2
                    try {
                        result.throwOnFailure()
                        received = result.getOrNull()
                    } catch (e: Throwable) {
                        job.a(null)
                        throw e
                    }
                } else {
                    result.throwOnFailure()
                    job = vg.v_2.u(first as vg.t_2, null, null, a0.f0_2(2, null), 3)
                    try {
                        val channel = captured as xg.i_2
                        // The scope in first is replaced by the job before suspending. From here
                        // on, first no longer holds the scope.
                        first = job
                        label = 1
                        received = channel.f(this)
                        if (received === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        job.a(null)
                        throw e
                    }
                }
                val event = try {
                    received as b0.x0_2
                } catch (e: Throwable) {
                    job.a(null)
                    throw e
                }
                job.a(null)
                return event
            }
            // Loops while the scope in first is active. Each pass receives an event from the f_2
            // channel of the gestures object in second, converts two constants through H on e, and
            // passes the event and both results to b0.d1_2.a. step tells the loop whether to
            // receive (0) or to handle an event already received (1).
            6 -> {
                val gestures = captured as b0.d1_2
                val scope: vg.t_2
                var received: Any? = null
                var step = 0
                // Label 1 resumes holding a received event and goes straight to handling it. Label
                // 2 resumes after handling and goes back to receiving.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                        }
                        scope = first as vg.t_2
                        try {
                            result.throwOnFailure()
                        } catch (e: Throwable) {
                            gestures.g = null
                            throw e
                        }
                    } else {
                        scope = first as vg.t_2
                        try {
                            result.throwOnFailure()
                            received = result.getOrNull()
                            step = 1
                        } catch (e: Throwable) {
                            gestures.g = null
                            throw e
                        }
                    }
                } else {
                    result.throwOnFailure()
                    scope = first as vg.t_2
                }
                // gestures.g is set to null on every way out: the scope becoming inactive, a
                // failed resume, or any exception thrown inside the loop.
                try {
                    while (true) {
                        if (step == 0) {
                            // stop once the scope is no longer active
                            if (!vg.v_2.r(scope.coroutineContext)) {
                                break
                            }
                            val channel = gestures.f_2 as xg.e_2
                            // The scope is put back into first before each suspension, because
                            // both resume branches read it from there.
                            first = scope
                            label = 1
                            received = channel.f(this)
                            if (received === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            step = 1
                            continue
                        }
                        val event = received as b0.x0_2
                        val firstPx = (gestures.e as x2.c_2).H(b0.w0_2.a)
                        val secondPx = (gestures.e as x2.c_2).H(b0.w0_2.b)
                        val logic = gestures.b as b0.b2_2
                        first = scope
                        label = 2
                        if (b0.d1_2.a(gestures, logic, event, firstPx, secondPx, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        // After an event is handled, the loop returns to the activity check before
                        // receiving again.
                        step = 0
                    }
                } catch (e: Throwable) {
                    gestures.g = null
                    throw e
                }
                gestures.g = null
                return Unit
            }
            // Calls f on the object in first with the UserInput constant and the block from
            // second, then returns Unit.
            7 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val logic = first as b0.b2_2
                        val block = captured as Function2<Any?, Any?, Any?>
                        label = 1
                        if (logic.f(a0.w0_2.UserInput, block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            8 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val fling = first as b0.y_2
                        // sign is -1.0f when fling.b is true and 1.0f otherwise. It and fling.a
                        // produce the velocity that is passed, with false, to b on l0 of second.
                        val sign = if (fling.b) -1.0f else 1.0f
                        val logic = (captured as b0.u1_2).l0
                        val velocity = x2.p_2.f(fling.a, sign)
                        label = 1
                        if (logic.b(velocity, false, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // On label 0 it calls fv0.e with the target from first and the text in second. Any
            // later label only rethrows a failure and returns Unit.
            9 -> {
                val currentLabel = label
                result.throwOnFailure()
                if (currentLabel == 0) {
                    val target = first as com.google.android.gms.internal.ads.fv0
                    val text = captured as String
                    label = 1
                    if (com.google.android.gms.internal.ads.fv0.e(target, text, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Suspends in yg.i0_2.j on recomposer.u, then clears the composition-context tag on
            // the view in second. The tag is cleared only while d2.b2_2.b(view) still returns this
            // same recomposer, so a view that now reports another recomposer keeps its tag.
            10 -> {
                val recomposer = first as androidx.compose.runtime.z1_2
                val view = captured as View
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                    }
                    try {
                        // The same conditional clear runs when the wait fails, before the failure
                        // is rethrown.
                        result.throwOnFailure()
                    } catch (e: Throwable) {
                        if (d2.b2_2.b(view) === recomposer) {
                            view.setTag(e1.p_2.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        label = 1
                        val joined = yg.i0_2.j(recomposer.u, androidx.compose.runtime.v1_2(2, null, 0), this)
                        if (joined === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        if (d2.b2_2.b(view) === recomposer) {
                            view.setTag(e1.p_2.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                }
                // detach the composition context once the recomposer has finished
                if (d2.b2_2.b(view) === recomposer) {
                    view.setTag(e1.p_2.androidx_compose_ui_view_composition_context, null)
                }
                return Unit
            }
            // Collects the flow in first with a collector built from the object in second. If
            // collection ever returns, the body throws t_2 rather than returning.
            11 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val flow: yg.h = first as yg.p0_2
                        val collector = androidx.slidingpanelayout.widget.a_2(1, captured as d2.k1_2)
                        label = 1
                        if (flow.a(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                // Reached only after collect returns or resumes successfully, and it ends the body
                // abnormally.
                throw androidx.fragment.app.t_2()
            }
            // Runs ke.t1_2.c with the migrations list from second and the initializer from first.
            // create set first to the invocation argument.
            12 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val initializer = first as d5.j_2
                        val migrations = captured as List<Any?>
                        label = 1
                        if (ke.t1_2.c(migrations, initializer, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Calls the block with holder.b and this continuation and returns whatever the block
            // returns, so a direct value becomes this body's result. After a suspension, branch 1
            // returns the resumed value.
            13 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val block = first as Function2<Any?, Any?, Any?>
                        val value = (captured as d5.d_2).b
                        label = 1
                        return block.invoke(value, this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
            }
            // first, the state, is the invocation argument placed by create. It and the store from
            // second go to d5.a0_2.c.
            14 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val state = first as d5.n0_2
                        val store = captured as d5.a0_2
                        label = 1
                        if (d5.a0_2.c(store, state, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Consumes messages for the actor in second. On entry, the AtomicInteger reached
            // through C.z must be positive, or the check throws. Each pass receives a message from
            // B, runs the consumer A with it, and then decrements the counter, stopping when the
            // counter reaches zero. For example, with a count of 3 at entry, three messages are
            // handled and the third decrement returns 0, which ends the body. A count of 0 at
            // entry fails the check.
            15 -> {
                val actor = captured as hf.o_2
                lateinit var consumer: BranchingSuspendLambda
                var received: Any? = null
                var step: Int
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                        }
                        result.throwOnFailure()
                        step = 2
                    } else {
                        // Label 1 resumes with a received message, with the consumer saved in
                        // first. Label 2 resumes after the consumer has finished and goes straight
                        // to the decrement.
                        consumer = first as BranchingSuspendLambda
                        result.throwOnFailure()
                        received = result.getOrNull()
                        step = 1
                    }
                } else {
                    result.throwOnFailure()
                    if (((actor.C as kf.c_2).z as AtomicInteger).get() <= 0) {
                        throw IllegalStateException("Check failed.".toString())
                    }
                    step = 0
                }
                // consume messages until the pending count drops to zero
                while (true) {
                    when (step) {
                        0 -> {
                            // vg.v_2.i is called with the actor scope's context before every
                            // receive.
                            vg.v_2.i((actor.z as vg.t_2).coroutineContext)
                            consumer = actor.A as BranchingSuspendLambda
                            val channel = actor.B as xg.e_2
                            first = consumer
                            label = 1
                            received = channel.f(this)
                            if (received === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            step = 1
                        }
                        1 -> {
                            // first is cleared before the consumer runs, because the label-2
                            // resume reads nothing from it.
                            first = null
                            label = 2
                            if (consumer.invoke(received, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            step = 2
                        }
                        else -> {
                            // Only a decrement that lands exactly on 0 ends the loop. Increments
                            // made elsewhere while a message is being handled keep it going.
                            if (((actor.C as kf.c_2).z as AtomicInteger).decrementAndGet() == 0) {
                                return Unit
                            }
                            step = 0
                        }
                    }
                }
            }
            // Calls d on field a of first with the Uri in second, then returns Unit.
            16 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val target = (first as d6.a_2).a
                        val uri = captured as Uri
                        label = 1
                        if (target.d(uri, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Returns target.b directly, so its value, or COROUTINE_SUSPENDED, becomes the body's
            // result. Branch 1 returns the resumed value.
            17 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val target = (first as e6.a_2).a
                        val request = captured as g6.a_2
                        label = 1
                        return target.b(request, this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
            }
            // Passes the target from first and the composition from second to ud.b_2.c, then
            // returns Unit.
            18 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val target = first as h0.c_2
                        val composition = captured as androidx.compose.runtime.p_2
                        label = 1
                        if (ud.b_2.c(target, composition, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Calls a on state.f_2 with the negation of its c. For example, c = 120f gives -120f.
            // Only after that call finishes, either at once or on resume, does the body set the
            // value under state.c.a to false and run the Runnable in second.
            19 -> {
                val state = first as i2.d_2
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val animation = state.f_2
                        label = 1
                        val animated = animation.a(0.0f - animation.c, this)
                        if (animated === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                val flag = state.c.a
                (flag as androidx.compose.runtime.t2_2).setValue(false)
                (captured as Runnable).run()
                return Unit
            }
            // Awaits j6.f0_2.b on the tracker in first and checks that the result is a Set, then
            // discards it. The Function0 in second is called on every exit: success, a failed
            // call, a failed resume or a failed cast.
            20 -> {
                val onCompleted = captured as Function0<*>
                var received: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                    }
                    try {
                        result.throwOnFailure()
                        received = result.getOrNull()
                    } catch (e: Throwable) {
                        onCompleted.invoke()
                        throw e
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        val tracker = first as j6.f0_2
                        label = 1
                        received = j6.f0_2.b(tracker, this)
                        if (received === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        onCompleted.invoke()
                        throw e
                    }
                }
                try {
                    received as Set<*>
                } catch (e: Throwable) {
                    onCompleted.invoke()
                    throw e
                }
                onCompleted.invoke()
                return Unit
            }
            // Same as case 13, except that the value passed to the block is second itself.
            21 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val block = first as Function2<Any?, Any?, Any?>
                        val value = captured as l6.s_2
                        label = 1
                        return block.invoke(value, this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
            }
            // Same as case 13, except that the value passed to the block is field y of second.
            22 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val block = first as Function2<Any?, Any?, Any?>
                        val value = (captured as lg.v_2).y
                        label = 1
                        return block.invoke(value, this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
            }
            // first, the scope, is the invocation argument placed by create. The collector
            // receives both the owner from second and that scope.
            23 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = first as vg.t_2
                        val owner = captured as n0.a_2
                        val sharedFlow = owner.M.a
                        val collector = androidx.slidingpanelayout.widget.c_2(1, owner, scope)
                        label = 1
                        // collecting this flow never returns normally
                        yg.h0_2.j(sharedFlow, collector, this)
                        return COROUTINE_SUSPENDED
                    }
                    // Runs only if this continuation is resumed. It then returns Unit after
                    // rethrowing any failure.
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Calls y.d_2.c on the animatable stored in c of first, with target 0.0f and the spec
            // from second, and returns Unit once it finishes.
            24 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val animatable = (first as com.android.billingclient.api.e_2).c as y.d_2
                        val spec = captured as y.k_2
                        label = 1
                        if (y.d_2.c(animatable, 0.0f, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                return Unit
            }
            // Loads the subscriber map from rf.c_2.a. If no subscriber reports c() as true, it
            // logs and stops. Otherwise it awaits settings.b and then uses the local and remote
            // settings to decide whether to add a listener to app.j. Label 1 resumes with the
            // subscriber map, and label 2 resumes after settings.b.
            25 -> {
                val sessions = first as qf.n_2
                val settings = sessions.b
                if (label != 2) {
                    val subscribers: Any?
                    if (label != 0) {
                        if (label != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                        }
                        result.throwOnFailure()
                        subscribers = result.getOrNull()
                    } else {
                        result.throwOnFailure()
                        val dependencies = rf.c_2.a
                        label = 1
                        subscribers = dependencies.b(this)
                        if (subscribers === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    val values: Iterable<*> = (subscribers as Map<*, *>).values
                    // An empty map also takes this exit, because any() is false when there are no
                    // values.
                    if (!values.any { (it as he.i_2).a.c() }) {
                        Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                        return Unit
                    }
                    label = 2
                    if (settings.b(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                } else {
                    result.throwOnFailure()
                }
                // the local setting wins over the remote one; enabled when neither is set
                var enabled = true
                // For example, a null local value with a remote false gives disabled, while a
                // local true overrides a remote false.
                val localEnabled = settings.a.a()
                if (localEnabled != null) {
                    enabled = localEnabled
                } else {
                    val remoteEnabled = settings.b.a()
                    if (remoteEnabled != null) {
                        enabled = remoteEnabled
                    }
                }
                if (!enabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    // The listener is added only on the enabled path, and app.a() runs first.
                    val app = sessions.a
                    val listener = p7.h(7)
                    app.a()
                    app.j.add(listener)
                }
                return Unit
            }
            // Tries to update the store through manager.e. Success, whether immediate or on resume
            // at label 1, returns Unit. Any Exception from the update or from the resumed result
            // falls into the fallback below. An Error is not an Exception, so it propagates
            // unchanged.
            26 -> {
                val sessionData = captured as qf.f0_2
                val manager = first as qf.y0_2
                lateinit var failure: Exception
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            result.throwOnFailure()
                            return Unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                    }
                    try {
                        result.throwOnFailure()
                        return Unit
                    } catch (e: Exception) {
                        failure = e
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        val store = manager.e
                        val update = qf.w0_2(manager, null, 1)
                        label = 1
                        if (store.a(update, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    } catch (e: Exception) {
                        failure = e
                    }
                }
                Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
                // A false result ends the body after only the log.
                if (!manager.e(sessionData)) {
                    return Unit
                }
                val details = manager.b.a(sessionData.a)
                // h_2 is replaced by a copy of sessionData that carries the new details, before
                // any other fallback work starts.
                manager.h_2 = qf.f0_2.a(sessionData, details, null, null, 4)
                val events = manager.c
                // The events work is started without a continuation, so this body does not wait
                // for it.
                vg.v_2.u(vg.v_2.b(events.e), null, null, qf.m0(events, details, null), 3)
                val sessionId = details.a
                label = 2
                // Label 2 resumes through the branch above, which only rethrows a failure and
                // returns Unit.
                if (qf.y0_2.a(manager, sessionId, qf.v0_2.FALLBACK, this) !== COROUTINE_SUSPENDED) {
                    return Unit
                }
                return COROUTINE_SUSPENDED
            }
            // Runs an edit on storage.c, with the Function1 from second wrapped twice as the
            // transform. The editing flag is set true before the edit and reset to false on every
            // exit, so an edit started while it is still true throws before touching the store.
            27 -> {
                val storage = first as re.c_2
                val editing = storage.b
                var received: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                    }
                    try {
                        result.throwOnFailure()
                        received = result.getOrNull()
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                } else {
                    result.throwOnFailure()
                    // nested edits on the same thread would deadlock
                    if (editing.get() == true) {
                        throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ".toString())
                    }
                    editing.set(true)
                    try {
                        val store = storage.c
                        val transform = p6.a_2(captured as Function1<Any?, Any?>, null)
                        label = 1
                        received = store.a(h5.d_2(transform, null, 1), this)
                        if (received === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        editing.set(false)
                        throw e
                    }
                }
                // The preferences returned by the store become this body's result. A result of the
                // wrong type resets the flag and then rethrows.
                val preferences = try {
                    received as h5.c_2
                } catch (e: Throwable) {
                    editing.set(false)
                    throw e
                }
                editing.set(false)
                return preferences
            }
            // Takes one value from the data flow of c.a on first and looks up the key from second
            // in it. It returns the stored value, a copy when that value is a ByteArray, or -1L.
            28 -> {
                val received: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                    }
                    result.throwOnFailure()
                    received = result.getOrNull()
                } else {
                    result.throwOnFailure()
                    val data = (first as re.c_2).c.a.data
                    label = 1
                    received = yg.i0_2.k(data, this)
                    if (received === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val preferences = received as h5.c_2?
                if (preferences != null) {
                    val key = captured as h5.f
                    var value: Any? = preferences.a.get(key)
                    // hand out a copy so the stored array stays unchanged
                    if (value is ByteArray) {
                        value = value.copyOf()
                    }
                    if (value != null) {
                        return value
                    }
                }
                // -1L is returned both when the preferences are null and when the key has no
                // non-null value, so callers cannot tell those two cases apart.
                return -1L
            }
            else -> {
                // Any caseParam outside 0..28: waits 1000 ms through vg.v_2.h, logs the message,
                // then calls h on second with a new t7.b_2 built from 7.
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        label = 1
                        if (vg.v_2.h(1000L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                }
                // Runs only after the wait completes successfully. A failed resume rethrows above
                // and skips both the log and the send.
                p7.w_2.e().a(t7.j_2.a, "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms")
                (captured as xg.q_2).h(t7.b_2(7))
                return Unit
            }
        }
    }
}
