/*
 * Packs eleven unrelated suspendable bodies into one coroutine class, and the `variant` number
 * picks which body runs in both create and invokeSuspend. Constructors store their arguments in
 * four untyped slots: subject, extra, receiver and owner. Each body casts the slots back to the
 * types it expects, so what a slot holds depends on the variant. A call runs invoke, then create,
 * which builds a fresh instance with the same slots plus the invoke argument, then invokeSuspend,
 * a state machine that saves `label` before each suspending call and enters the matching branch
 * when resumed. The bodies cover awaiting worker constraints, running a delegate worker, running a
 * block under a mutex, scroll-capture image requests, table-change observation, an HTTPS JSON
 * fetch, animating to a target, an infinite frame loop, foreground notification updates and
 * state-flow sharing, where variant 10 hands a variant 9 task to its command collection.
 */
package app.worker

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.compose.foundation.lazy.layout.f1_2
import androidx.compose.foundation.lazy.layout.w_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.t2_2
import androidx.compose.runtime.v1_2
import androidx.compose.runtime.v2_2
import androidx.compose.runtime.y2_2
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.workers.ConstraintTrackingWorker
import animation.AnimatableValue
import animation.AnimationInit
import animation.AnimationSpec
import animation.ForegroundUpdateTask
import animation.InfiniteTransitionState
import animation.PositiveScaleCheck
import awaiting.FutureAwait
import channels.BufferOverflow
import com.google.android.gms.internal.ads.y01
import com.google.android.gms.internal.ads.yn0
import concurrent.ListenableFuture
import coroutineimpl.SuspendLambda
import coroutines.Continuation
import coroutines.CoroutineContext
import coroutines.EmptyCoroutineContext
import database.RoomContexts
import errors.Errors
import flow.CommandLambda
import flow.Flow
import flow.FlowCollector
import flow.FlowOps
import flow.FlowSharing
import flow.PositiveCountCheck
import flow.SharingCommand
import flow.SharingStarted
import flow.SharingStrategies
import flow.StateFlowImpl
import flow.TransformedFlow
import flowimpl.ChannelFlowTransform
import flowimpl.NopCollector
import flowimpl.SubscriptionCount
import frames.FrameCallback
import functions.Function1
import functions.Function2
import futures.TaskFuture
import geometry.IntRect
import graphics.RectConversions
import intrinsics.CoroutineSingletons
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import lambdas.TableChangeCollector
import lambdas.TriggerSyncLambda
import mapping.LatestCollectLambda
import model.WorkSpec
import org.json.JSONObject
import policy.InfiniteAnimationPolicy
import refs.FloatRef
import refs.Intrinsics
import refs.ObjectRef
import remote.JsonFetcher
import remote.JsonHandler
import results.ResultKt
import scope.CoroutineScope
import scope.Coroutines
import scrollcapture.ScrollCaptureHandler
import signals.InvalidationSignal
import sync.Mutex
import sync.MutexImpl
import tasks.NamedTask
import text.Strings
import tracker.SerialExecutor
import tracker.TableInvalidationTracker
import units.Unit
import work.Branches
import work.ForegroundInfo
import work.ListenableWorker
import work.Logger
import workimpl.AsyncExecution
import workimpl.WorkerFutures
import workutils.ForegroundLogging
import workutils.WorkForegroundUpdater

/**
 * Slot layout per variant, as create reads it: variant 1 keeps worker, delegate, tracker and work
 * spec in subject, extra, receiver and owner. Variants 0, 3, 5, 6, 8 and 10 use the four-slot
 * constructor (receiver, owner, subject, extra). Variants 4 and 9 use the three-slot constructor
 * and get receiver from invoke. Variants 2 and 7 keep their two inputs in subject and extra and
 * get owner from invoke.
 */
class SuspendTask : SuspendLambda, Function2 {
    /**
     * Resume point of the state machine: 0 on first entry, then set to the next step number right
     * before each suspending call, so that a resumed invokeSuspend skips to the code after that
     * call; a label a body does not expect leads to Errors.illegalState.
     */
    var label: Int = 0
    /**
     * Fixed for the life of the instance and carried over by create, so a copy runs the same body;
     * any value outside 0 to 9 behaves as 10 in both create and invokeSuspend.
     */
    val variant: Int
    /**
     * subject and extra are inputs set once by a constructor; their types differ per variant and
     * are checked only by the casts in create and invokeSuspend.
     */
    val subject: Any?
    val extra: Any?
    var receiver: Any? = null
    /**
     * In variants 2 and 7 owner starts as the invoke argument, cast to a CoroutineScope; variant 2
     * later overwrites it with the mutex, and variant 7 stores the scope back before each
     * suspension.
     */
    var owner: Any? = null

    /**
     * Variant 1 only. The tracker and work spec land in receiver and owner just as in variant 0,
     * while subject and extra hold the worker and its delegate.
     */
    constructor(worker: ConstraintTrackingWorker, delegate: ListenableWorker, constraintsTracker: com.android.billingclient.api.i_2, workSpec: WorkSpec, completion: Continuation?) : super(2, completion) {
        variant = 1
        subject = worker
        extra = delegate
        receiver = constraintsTracker
        owner = workSpec
    }

    /**
     * Variant 7 only. owner stays null here; create fills it with the invoke argument, which the
     * body casts to CoroutineScope.
     */
    constructor(state: c1_2, transition: InfiniteTransitionState, completion: Continuation?) : super(2, completion) {
        variant = 7
        subject = state
        extra = transition
    }

    /**
     * Variant 2 only. The block must be a SuspendLambda instance, otherwise the cast throws
     * ClassCastException here and again in create.
     */
    constructor(lockHolder: yn0, block: Function2, completion: Continuation?) : super(2, completion) {
        variant = 2
        subject = lockHolder
        extra = block as SuspendLambda
    }

    /**
     * Three-slot form used for variants 4 and 9: first goes to owner, second to subject and the
     * serializable to extra; receiver stays null until create stores the invoke argument there.
     */
    constructor(first: Any?, second: Any?, serializable: Serializable?, completion: Continuation?, kind: Int) : super(2, completion) {
        variant = kind
        owner = first
        subject = second
        extra = serializable
    }

    /**
     * Four-slot form: positions map to receiver, owner, subject, extra in that order, and create
     * passes the current slots back in the same order, so a copy keeps every slot in place.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation?, kind: Int) : super(2, completion) {
        variant = kind
        receiver = first
        owner = second
        subject = third
        extra = fourth
    }

    /**
     * Runs one call of the lambda: create makes a fresh instance with the argument attached, and
     * invokeSuspend starts it at label 0 with Unit as the resume value. The instance invoke is
     * called on is not advanced, so it can be invoked again.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return when (variant) {
            4, 7 -> {
                // These bodies never complete normally, so the caller always sees a suspension.
                (create(completion as Continuation, value) as SuspendTask).invokeSuspend(Unit.INSTANCE)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            else -> (create(completion as Continuation, value) as SuspendTask).invokeSuspend(Unit.INSTANCE)
        }
    }

    /**
     * Copies this instance's slots into a new task of the same variant bound to completion, so
     * each invocation has its own label and locals. The argument value is kept only for variants 2
     * and 7 (in owner) and for variants 4 and 9 (in receiver); the other variants ignore it.
     */
    override fun create(completion: Continuation, value: Any?): Continuation {
        return when (variant) {
            0 -> SuspendTask(receiver as com.android.billingclient.api.i_2, owner as WorkSpec, subject as AtomicInteger, extra as ListenableFuture, completion, 0)
            1 -> SuspendTask(subject as ConstraintTrackingWorker, extra as ListenableWorker, receiver as com.android.billingclient.api.i_2, owner as WorkSpec, completion)
            2 -> {
                val task = SuspendTask(subject as yn0, (extra as SuspendLambda) as Function2, completion)
                task.owner = value
                task
            }
            3 -> SuspendTask(receiver as ScrollCaptureHandler, owner as ScrollCaptureSession, subject as Rect, extra as Consumer<*>, completion, 3)
            4 -> {
                val task = SuspendTask(owner as TableInvalidationTracker, subject as IntArray, extra as Array<String>, completion, 4)
                task.receiver = value
                task
            }
            // owner is passed uncast; the body later iterates it as a Map of request headers.
            5 -> SuspendTask(receiver as JsonFetcher, owner, subject as JsonHandler, extra as v1_2, completion, 5)
            // receiver is the animation target and may be of any type, so it is passed uncast.
            6 -> SuspendTask(receiver, owner as AnimatableValue, subject as c1_2, extra as c1_2, completion, 6)
            7 -> {
                val task = SuspendTask(subject as c1_2, extra as InfiniteTransitionState, completion)
                task.owner = value
                task
            }
            8 -> SuspendTask(receiver as ListenableWorker, owner as WorkSpec, subject as WorkForegroundUpdater, extra as Context, completion, 8)
            9 -> {
                val task = SuspendTask(owner as Flow, subject as StateFlowImpl, extra as Float?, completion, 9)
                task.receiver = value
                task
            }
            else -> SuspendTask(receiver as SharingStarted, owner as Flow, subject as StateFlowImpl, extra as Float?, completion, 10)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Locals copy Unit, the suspension marker and the immutable slots once. updateResult stays
        // null unless variant 8 reaches its final await, and is what that body returns on its
        // error paths.
        val unit: Any? = Unit.INSTANCE
        val extraValue = extra
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val subjectValue = subject
        var updateResult: Any? = null
        when (variant) {
            // Variant 0: suspends on ConstraintAwaiting.awaitConstraintsNotMet, then stores the
            // number it returns in the AtomicInteger and cancels the future. For example, a
            // returned 3 leaves the AtomicInteger at 3 before cancel(true) is called.
            0 -> {
                val reason: Any?
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                    reason = result
                } else {
                    ResultKt.throwOnFailure(result)
                    val constraintsTracker = receiver as com.android.billingclient.api.i_2
                    val workSpec = owner as WorkSpec
                    // label is set before the call, so a later resume enters the label 1 branch
                    // with the call's value in result.
                    label = 1
                    reason = ConstraintAwaiting.awaitConstraintsNotMet(constraintsTracker, workSpec, this)
                    if (reason == suspended) return suspended
                }
                // A non-Number result fails here with ClassCastException, before the integer is
                // stored or the future is touched.
                val intValue = (reason as Number).toInt()
                (subjectValue as AtomicInteger).set(intValue)
                (extraValue as ListenableFuture).cancel(true)
                return unit
            }
            // Variant 1: makes one suspending call to ConstraintTrackingWorker.b with the worker,
            // delegate, tracker and work spec, and returns its result unchanged, whether it
            // arrives directly or through a resume at label 1.
            1 -> {
                val workResult: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultKt.throwOnFailure(result)
                        workResult = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        workResult = null
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val worker = subjectValue as ConstraintTrackingWorker
                    val delegate = extraValue as ListenableWorker
                    val constraintsTracker = receiver as com.android.billingclient.api.i_2
                    val workSpec = owner as WorkSpec
                    label = 1
                    workResult = ConstraintTrackingWorker.b(worker, delegate, constraintsTracker, workSpec, this)
                    if (workResult == suspended) return suspended
                }
                return workResult
            }
            // Variant 2: runs the block under the lock holder's mutex. Label 0 requests the lock,
            // label 1 runs the block in a new coroutineScope, and label 2 receives the block's
            // result. Once the block has been started, every exit, normal or thrown, unlocks the
            // mutex exactly once.
            2 -> {
                if (label != 0) {
                    val mutex: Mutex
                    val outcome: Any?
                    if (label != 1) {
                        mutex = owner as Mutex
                        try {
                            ResultKt.throwOnFailure(result)
                            outcome = result
                        } catch (e: Throwable) {
                            mutex.unlock(null)
                            throw e
                        }
                    } else {
                        // A failure delivered to label 1 is rethrown before the try, so it leaves
                        // without calling unlock; only failures of the block's run unlock.
                        val block = (receiver as SuspendLambda) as Function2
                        mutex = owner as Mutex
                        ResultKt.throwOnFailure(result)
                        try {
                            owner = mutex
                            // receiver is cleared so this task no longer references the block
                            // while it runs.
                            receiver = null
                            label = 2
                            outcome = Coroutines.coroutineScope(block, this)
                            if (outcome == suspended) return suspended
                        } catch (e: Throwable) {
                            mutex.unlock(null)
                            throw e
                        }
                    }
                    mutex.unlock(null)
                    return outcome
                } else {
                    // Fails fast if the scope passed to invoke is no longer active, before any
                    // lock is requested.
                    ResultKt.throwOnFailure(result)
                    Coroutines.ensureActive((owner as CoroutineScope).getCoroutineContext())
                    val lockHolder = subjectValue as yn0
                    val block = extraValue as SuspendLambda
                    val mutex = lockHolder.z as MutexImpl
                    // The mutex and block are saved in owner and receiver so the label 1 branch
                    // can find them after the lock call.
                    owner = mutex
                    receiver = block
                    label = 1
                    // Both outcomes return suspended from here; when the lock call does not
                    // suspend, a second call is made with this task and Unit before returning.
                    if (com.google.android.play.core.appupdate.b_2.T(y01.F, mutex, this) != suspended) {
                        com.google.android.play.core.appupdate.b_2.z(this).e(unit)
                    }
                }
                return suspended
            }
            // Variant 3: converts the Android Rect to an IntRect with the same edges, suspends on
            // ScrollCaptureHandler.requestImage, and hands the returned IntRect back to the
            // Consumer as an Android Rect. For example, Rect(0, 0, 1080, 600) goes out as
            // IntRect(0, 0, 1080, 600).
            3 -> {
                val captured: Any?
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                    captured = result
                } else {
                    ResultKt.throwOnFailure(result)
                    val handler = receiver as ScrollCaptureHandler
                    val session = owner as ScrollCaptureSession
                    val rect = subjectValue as Rect
                    val bounds = IntRect(rect.left, rect.top, rect.right, rect.bottom)
                    label = 1
                    captured = ScrollCaptureHandler.requestImage(handler, session, bounds, this)
                    if (captured == suspended) return suspended
                }
                // A result that is not an IntRect fails here before the consumer is called.
                val capturedBounds = captured as IntRect
                (extraValue as Consumer<Any?>).accept(RectConversions.toAndroidRect(capturedBounds))
                return unit
            }
            // Variant 4: a flow body that registers the given table ids as observed, syncs
            // triggers when a table becomes observed for the first time, and then collects the
            // invalidation signal. The run block yields the throwable that ended collection, and
            // the code after it decrements the same counts before rethrowing it.
            4 -> {
                val tableIds = subjectValue as IntArray
                val tracker = owner as TableInvalidationTracker
                val error: Throwable = run cleanup@{
                    val collector: FlowCollector
                    var syncNeeded = false
                    var transactionContext: Any? = null
                    when (label) {
                        0 -> {
                            ResultKt.throwOnFailure(result)
                            collector = receiver as FlowCollector
                            // Count one more observer per table; a table seen for the first time needs a trigger sync.
                            val states: f1_2 = tracker.observedTableStates
                            // The counts are changed only while this lock is held, both here and
                            // in the cleanup below.
                            val lock = states.z as ReentrantLock
                            lock.lock()
                            var added: Int
                            try {
                                added = 0
                                for (index in tableIds.indices) {
                                    val tableId = tableIds[index]
                                    // Post-increment compares the old count. With counts 0 and 3
                                    // for ids 2 and 5, they become 1 and 4, and only id 2 sets
                                    // added. A duplicate id is counted twice; its second increment
                                    // starts from 1, so it does not set added again.
                                    if ((states.A as LongArray)[tableId]++ == 0L) {
                                        states.y = true
                                        added = 1
                                    }
                                }
                            } finally {
                                lock.unlock()
                            }
                            // Only when some table went from 0 to 1 does the body fetch the
                            // database's transaction context; otherwise it goes straight to
                            // collecting with syncNeeded false.
                            if (added != 0) {
                                val database: WorkDatabase_Impl = tracker.database
                                receiver = collector
                                label = 1
                                // label 1 is set first, so if getting the context suspends, the
                                // resume lands in the label 1 branch with the context in result.
                                transactionContext = RoomContexts.getCoroutineContext(database, this)
                                if (transactionContext == suspended) return suspended
                                syncNeeded = true
                            }
                        }
                        // Resumed with the transaction context; syncNeeded is set again because
                        // locals do not survive a suspension, only the slots do.
                        1 -> {
                            collector = receiver as FlowCollector
                            ResultKt.throwOnFailure(result)
                            transactionContext = result
                            syncNeeded = true
                        }
                        // Resumed after the trigger sync finished; the collector was kept in
                        // receiver across the suspension.
                        2 -> {
                            collector = receiver as FlowCollector
                            ResultKt.throwOnFailure(result)
                        }
                        // The signal collection was resumed, normally or with a failure. Either
                        // way a throwable results, the failure itself or a new
                        // androidx.fragment.app.t_2 instance, and it is passed to the cleanup.
                        3 -> {
                            try {
                                ResultKt.throwOnFailure(result)
                                throw androidx.fragment.app.t_2()
                            } catch (e1: Throwable) {
                                return@cleanup e1
                            }
                        }
                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    if (syncNeeded) {
                        val context = transactionContext as CoroutineContext
                        // Runs TriggerSyncLambda for the tracker inside the transaction context,
                        // with label 2 set and the collector saved in receiver for the resume.
                        val syncLambda = TriggerSyncLambda(tracker, null, 9)
                        receiver = collector
                        label = 2
                        if (Coroutines.withContext(context, syncLambda, this) == suspended) return suspended
                    }
                    try {
                        // lastVersions is handed to the collector as a shared mutable reference
                        // that starts empty.
                        val lastVersions = ObjectRef()
                        val signal: InvalidationSignal = tracker.invalidationSignal
                        val tableNames = extraValue as Array<String>
                        val tableCollector = TableChangeCollector(lastVersions, collector, tableNames, tableIds, 1)
                        // receiver is cleared before collecting, since the label 3 branch does not
                        // read the collector.
                        receiver = null
                        label = 3
                        signal.collect(tableCollector, this)
                        return suspended
                    } catch (e1: Throwable) {
                        e1
                    }
                }
                // Stop observing the tables before passing the failure on.
                val states: f1_2 = tracker.observedTableStates
                val lock = states.z as ReentrantLock
                lock.lock()
                try {
                    for (tableId in tableIds) {
                        // Post-decrement compares the old count, mirroring the increment above: a
                        // count of 1 drops to 0 and sets y, while 4 drops to 3 without it.
                        if ((states.A as LongArray)[tableId]-- == 1L) {
                            states.y = true
                        }
                    }
                } finally {
                    lock.unlock()
                }
                // The failure is rethrown only after the counts are restored.
                throw error
            }
            // Variant 5: fetches JSON over HTTPS with a GET and passes the parsed object to the
            // handler. A non-200 code, or any Exception on the way, becomes a message for
            // errorCallback.j. Labels 1 and 2 are resumes from the handler and from the bad-code
            // report; label 3 is the resume from the error report.
            5 -> {
                val errorCallback = extraValue as v1_2
                val error: Exception
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        // A failure at label 3 comes from the error report itself and is rethrown
                        // as is, so a failing report is not reported again.
                        if (label == 3) {
                            ResultKt.throwOnFailure(result)
                            return unit
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure delivered while resuming from the handler or from the bad-code
                    // report is routed to the error report like any other Exception.
                    try {
                        ResultKt.throwOnFailure(result)
                        return unit
                    } catch (e1: Exception) {
                        error = e1
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    try {
                        // The connection is cast to HttpsURLConnection; a URL with another scheme
                        // fails the cast, and the catch below reports the failure.
                        val connection: URLConnection = JsonFetcher.urlOf(receiver as JsonFetcher).openConnection()
                        val httpsConnection = connection as HttpsURLConnection
                        httpsConnection.setRequestMethod("GET")
                        httpsConnection.setRequestProperty("Accept", "application/json")
                        // Every header from the owner map is added after Accept. Keys and values
                        // must be Strings, and an Accept entry in the map replaces the default
                        // because setRequestProperty overwrites.
                        for (entry in (owner as Map<*, *>).entries) {
                            httpsConnection.setRequestProperty(entry.key as String, entry.value as String)
                        }
                        val responseCode = httpsConnection.getResponseCode()
                        // Only exactly 200 counts as success; for example, a 204 or a 404 goes to
                        // the bad-code report.
                        if (responseCode == 200) {
                            val inputStream: InputStream = httpsConnection.getInputStream()
                            val reader = InputStreamReader(inputStream)
                            val bufferedReader = BufferedReader(reader)
                            val builder = StringBuilder()
                            try {
                                while (true) {
                                    // readLine drops line terminators, so a body sent over three
                                    // lines as {, "a": 1, } is joined into {"a": 1}, which parses
                                    // the same.
                                    val line = bufferedReader.readLine() ?: break
                                    builder.append(line)
                                }
                            } finally {
                                // Reader, stream and connection are closed even when reading
                                // throws; the exception then still reaches the outer catch.
                                bufferedReader.close()
                                inputStream.close()
                                httpsConnection.disconnect()
                            }
                            val body = builder.toString()
                            // Malformed JSON throws JSONException here, which the outer catch
                            // reports.
                            val json = JSONObject(body)
                            val handler = subjectValue as JsonHandler
                            label = 1
                            if (handler.invoke(json, this) == suspended) return suspended
                            return unit
                        }
                        // For example, a 404 produces the message "Bad response code: 404".
                        val failure = "Bad response code: " + responseCode
                        label = 2
                        errorCallback.j(failure, this)
                        if (unit == suspended) return suspended
                        return unit
                    } catch (e1: Exception) {
                        error = e1
                    }
                }
                // An exception without a message is reported through toString, which gives at
                // least its class name.
                var message = error.message
                if (message == null) {
                    message = error.toString()
                }
                label = 3
                errorCallback.j(message, this)
                if (unit != suspended) return unit
                return suspended
            }
            // Variant 6: animates the animatable to the target in receiver, using the spec read
            // from the subject state, then calls the listener from the extra state with the
            // current value. When the target already equals the animatable's target state, the
            // body returns at once and the listener is not called.
            6 -> {
                val animatable = owner as AnimatableValue
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    if (Intrinsics.areEqual(receiver, (animatable.targetValueState as t2_2).getValue())) return unit
                    val target = owner as AnimatableValue
                    val targetValue = receiver
                    val specState: y2_2 = subjectValue as c1_2
                    val initFlag = AnimationInit.flag
                    val spec = specState.getValue() as AnimationSpec
                    label = 1
                    if (AnimatableValue.animateToDefault(target, targetValue, spec, null, this, 12) == suspended) return suspended
                }
                // The listener state is read after the animation, so the listener held at that
                // moment is the one invoked; a null listener is skipped.
                val listenerState: y2_2 = extraValue as c1_2
                val initFlag = AnimationInit.flag
                val listener = listenerState.getValue() as Function1?
                listener?.invoke(animatable.currentValue())
                return unit
            }
            // Variant 7: a frame loop for an infinite transition. scale is a shared FloatRef that
            // starts at 1.0 and is given to each FrameCallback. After each frame, a scale of 0
            // pauses the loop until the scale flow yields a value accepted by PositiveScaleCheck.
            // Label 1 resumes after a frame, label 2 after that wait.
            7 -> {
                var scale: FloatRef
                var scope: CoroutineScope
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scale = receiver as FloatRef
                        scope = owner as CoroutineScope
                        ResultKt.throwOnFailure(result)
                    } else {
                        scale = receiver as FloatRef
                        scope = owner as CoroutineScope
                        ResultKt.throwOnFailure(result)
                        // This is the same zero check as at the end of the loop; it is repeated
                        // here because a resume at label 1 re-enters after the frame call rather
                        // than inside the loop.
                        if (scale.element == 0.0f) {
                            val scaleReader = w_2(23, scope)
                            val snapshot = v2_2(scaleReader, null)
                            val scaleFlow = SafeFlow(snapshot)
                            val predicate = PositiveScaleCheck(2, null)
                            owner = scope
                            receiver = scale
                            label = 2
                            if (FlowOps.first(scaleFlow, predicate, this) == suspended) return suspended
                        }
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    scope = owner as CoroutineScope
                    // scale and scope live in receiver and owner across suspensions, so later
                    // frames see the same FloatRef the callbacks received.
                    scale = FloatRef()
                    scale.element = 1.0f
                }
                while (true) {
                    val state = subjectValue as c1_2
                    val transition = extraValue as InfiniteTransitionState
                    val frameCallback = FrameCallback(state, transition, scale, scope)
                    owner = scope
                    receiver = scale
                    label = 1
                    // If the context carries an InfiniteAnimationPolicy, Errors.fail() is called;
                    // if it returns, the loop ends and the body returns null.
                    if (getContext().get(InfiniteAnimationPolicy.Key) != null) {
                        Errors.fail()
                        break
                    }
                    // Hands the callback to the object obtained from
                    // androidx.compose.runtime.v_2.n for this context, with label 1 set for the
                    // resume.
                    if (androidx.compose.runtime.v_2.n(getContext()).b(frameCallback, this) == suspended) return suspended
                    if (scale.element == 0.0f) {
                        val scaleReader = w_2(23, scope)
                        val snapshot = v2_2(scaleReader, null)
                        val scaleFlow = SafeFlow(snapshot)
                        val predicate = PositiveScaleCheck(2, null)
                        owner = scope
                        receiver = scale
                        label = 2
                        if (FlowOps.first(scaleFlow, predicate, this) == suspended) return suspended
                    }
                }
                return null
            }
            // Variant 8: waits for the worker's ForegroundInfo, runs a ForegroundUpdateTask on the
            // task executor's serial executor, and returns the result of awaiting that future. A
            // null ForegroundInfo ends in Errors.illegalState naming the worker class.
            8 -> {
                val workerClassName = (owner as WorkSpec).workerClassName
                val worker = receiver as ListenableWorker
                val info: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ResultKt.throwOnFailure(result)
                            return result
                        }
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return updateResult
                    }
                    ResultKt.throwOnFailure(result)
                    info = result
                } else {
                    ResultKt.throwOnFailure(result)
                    // Label 1 is set before awaiting, so a resume delivers the ForegroundInfo, or
                    // null, into result.
                    val foregroundInfoAsync = worker.getForegroundInfoAsync()
                    label = 1
                    info = WorkerFutures.await(foregroundInfoAsync, worker, this)
                    if (info == suspended) return suspended
                }
                val foregroundInfo = info as ForegroundInfo?
                if (foregroundInfo == null) {
                    Errors.illegalState(Strings.concat("Worker was marked important (", workerClassName, ") but did not provide ForegroundInfo"))
                    return updateResult
                }
                val tag = ForegroundLogging.TAG
                Logger.get().debug(tag, "Updating notification for $workerClassName")
                val updater = subjectValue as WorkForegroundUpdater
                val context = extraValue as Context
                val id: UUID = worker.getId()
                // The update is submitted wrapped in a NamedTask labelled setForegroundAsync, and
                // the returned future is awaited below.
                val serialExecutor = updater.taskExecutor.serialExecutor as SerialExecutor
                val updateTask = ForegroundUpdateTask(updater, id, foregroundInfo, context)
                val future: TaskFuture = AsyncExecution.executeAsync(NamedTask(serialExecutor, "setForegroundAsync", updateTask, 8))
                label = 2
                // With label 2 set, a resume returns the awaited value directly from the label 2
                // branch.
                updateResult = FutureAwait.await(future, this)
                if (updateResult != suspended) return updateResult
                return suspended
            }
            // Variant 9: handles one SharingCommand, chosen by its ordinal. Ordinal 0 collects the
            // upstream flow straight into the state flow (label 1), and ordinal 1 does nothing.
            // Ordinal 2 resets the state to the initial value, or fails with Errors.unsupported
            // when none was given; any other ordinal reaches Branches.noWhenBranchMatched.
            9 -> {
                val stateFlow = subjectValue as StateFlowImpl
                if (label != 0) {
                    if (label == 1) {
                        ResultKt.throwOnFailure(result)
                        return unit
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    ResultKt.throwOnFailure(result)
                    val ordinal = (receiver as SharingCommand).ordinal
                    if (ordinal == 0) {
                        val upstream = owner as Flow
                        label = 1
                        if (upstream.collect(stateFlow, this) == suspended) return suspended
                        return unit
                    }
                    if (ordinal == 1) return unit
                    if (ordinal == 2) {
                        val initialValue = extraValue as Float?
                        if (initialValue !== FlowOps.NO_VALUE) {
                            stateFlow.updateState(null, initialValue)
                            return unit
                        }
                        Errors.unsupported("MutableStateFlow.resetReplayCache is not supported")
                    } else {
                        Branches.noWhenBranchMatched()
                    }
                }
                return null
            }
            else -> {
                // Variant 10, and any variant above 9: shares upstream into the state flow
                // according to started. EAGERLY collects at once (label 1). LAZILY waits for the
                // first subscription count accepted by PositiveCountCheck (label 2) and then
                // collects (label 3). Any other strategy turns subscription counts into commands
                // handled by a variant 9 task (label 4).
                val upstream = owner as Flow
                val stateFlow = subjectValue as StateFlowImpl
                if (label != 0) {
                    if (label == 1) {
                        ResultKt.throwOnFailure(result)
                        return unit
                    }
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultKt.throwOnFailure(result)
                        return unit
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val started = receiver as SharingStarted
                    if (started == SharingStrategies.EAGERLY) {
                        label = 1
                        if (upstream.collect(stateFlow, this) == suspended) return suspended
                        return unit
                    }
                    if (started != SharingStrategies.LAZILY) {
                        // Commands come from started's CommandLambda applied to the subscription
                        // count; they pass through TransformedFlow and then two
                        // distinctUntilChanged passes that drop repeats.
                        val subscriptions: SubscriptionCount = stateFlow.subscriptionCount()
                        val commandLambda = CommandLambda(started, null)
                        val initFlag = FlowSharing.initFlag
                        val context = EmptyCoroutineContext.INSTANCE
                        val overflow = BufferOverflow.SUSPEND
                        val commands = ChannelFlowTransform(commandLambda, subscriptions, context, -2, overflow)
                        val filterLambda = v1_2(2, null, 3)
                        val distinctCommands = FlowOps.distinctUntilChanged(FlowOps.distinctUntilChanged(TransformedFlow(commands, filterLambda, 0)))
                        val initialValue = extraValue as Float?
                        val commandTask = SuspendTask(upstream, stateFlow, initialValue, null, 9)
                        label = 4
                        val latestLambda = LatestCollectLambda(commandTask, null, 1)
                        // The command flow is buffered with 0 and collected into NopCollector, so
                        // only the effects of the variant 9 runs matter; label 4 marks the resume
                        // when that collection ends.
                        val collected = FlowOps.buffer(ChannelFlowTransform(latestLambda, distinctCommands, context, -2, overflow), 0).collect(NopCollector.INSTANCE, this)
                        if (collected == suspended) return suspended
                        return unit
                    }
                    // Reached only for LAZILY, since every other strategy returned above: the
                    // first accepted subscription count releases the upstream collection below.
                    val subscriptions: SubscriptionCount = stateFlow.subscriptionCount()
                    val predicate = PositiveCountCheck(2, null)
                    label = 2
                    if (FlowOps.first(subscriptions, predicate, this) == suspended) return suspended
                }
                // Shared by the LAZILY path after its wait, whether that wait returned directly or
                // resumed at label 2; label 3 then marks the resume from the upstream collection
                // itself.
                label = 3
                if (upstream.collect(stateFlow, this) != suspended) return unit
                return suspended
            }
        }
    }
}
