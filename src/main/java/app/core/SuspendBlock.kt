/*
 * Bundles many unrelated coroutine bodies into one suspend function value, picking one by the
 * integer kind on each call. The bodies cover emitting interactions, animation and scroll
 * sessions, drag-stop velocity, global snapshot changes, store reads and writes, directory
 * watching, bring-into-view queuing, layout-change streams, worker startup, preference saving and
 * network constraint tracking. Each body casts first, second and third to the types it expects and
 * treats arg as whatever the caller passes, usually a scope, a collector or a producer. Some kinds
 * build further blocks, such as kind 6 wrapping a kind 5 block, so one invocation can lead to
 * another. Most kinds return Unit, while kinds 13, 21 and 22 return the value their work produces.
 */
package app.core

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.view.InputEvent
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.layout.r_2
import androidx.compose.foundation.lazy.layout.s_2
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.p1_2
import androidx.compose.runtime.t2_2
import androidx.compose.runtime.v1_2
import androidx.compose.runtime.v2_2
import androidx.compose.runtime.y1_2
import androidx.work.ListenableWorker
import actions.ActionLambda
import adservices.DirectExecutor
import animation.AnimationHost
import blocks.ForegroundBlock
import blocks.TransformFlow
import bringintoview.BoundsProvider
import bringintoview.BringIntoViewTarget
import callbacks.FileEventCallback
import callbacks.RectSource
import com.google.android.gms.internal.ads.df_2
import com.google.android.gms.internal.ads.ru0
import common.ClosedChannelException
import common.SerialExecutor
import constraints.ConstraintListener
import constraints.ConstraintLog
import constraints.ConstraintsMet
import constraints.ConstraintsNotMet
import constraints.NetworkConstraintTracker
import constraints.ReleaseAction
import constraints.SharedNetworkCallback
import datastore.CompletionBlock
import datastore.DataState
import datastore.DirectoryObserver
import datastore.FinalState
import datastore.ReadFailure
import datastore.StoreBlock
import datastore.StoreImpl
import datastore.StoreState
import datastore.Uninitialized
import datastore.UpdateMessage
import datastore.WatchHandle
import flow.CompletionFlow
import flow.FilterFlow
import futures.Completer
import geometry.Bounds
import gestures.BringIntoViewRequest
import gestures.DragNode
import gestures.DragStop
import gestures.Orientation
import gestures.ScrollLogic
import gestures.ScrollReceiver
import gestures.ScrollTarget
import graphics.Layer
import holders.ValueHolder
import layout.Coordinates
import measurement.MeasurementFutures
import platform.GlobalSnapshotSignal
import prefs.EditBlock
import prefs.PreferenceEntry
import producers.CollectBlock
import scroll.ScrollController
import settings.SaveBlock
import settings.SettingsRepository
import snapshots.SnapshotGlobals
import specs.WorkSpec
import units.Velocities
import values.StateCollector
import values.ValueLoader
import vectors.ItemVector
import windowbackend.LayoutBackend
import windowlayout.LayoutInfoTracker
import work.Logger
import work.WorkConstraints
import workers.WorkerRunner
import workers.WorkerSupport
import foreground.ForegroundUpdater
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Suspend block whose behaviour is selected by [kind]; the values it works on are held in
 * [first], [second] and [third].
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class SuspendBlock(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Store-write form: the store goes in second and the transform in third, which is the layout
     * kind 13 reads.
     */
    constructor(store: StoreImpl, transform: suspend (Any?) -> Any?) : this(null, store, transform, 13)

    /**
     * Leaves first and second null, so it only suits kinds that read nothing but third and arg.
     */
    constructor(third: Any?, kind: Int) : this(null, null, third, kind)

    /**
     * Leaves first null, so it only suits kinds that never read first.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(null, second, third, kind)

    /**
     * Kind 20 layout: the block is in second and the completer in third.
     */
    constructor(block: suspend CoroutineScope.() -> Any?, completer: Completer) : this(null, block, completer, 20)

    /**
     * Kind 19 layout: the deferred is in second and the block in third.
     */
    constructor(deferred: CompletableDeferred<Any?>, block: suspend CoroutineScope.() -> Any?) : this(null, deferred, block, 19)

    /**
     * A slot holding the wrong type for the chosen kind fails with ClassCastException at its cast.
     * Any kind not listed, including negative values, falls to the else branch.
     */
    override suspend fun invoke(arg: Any?): Any? {
        when (kind) {
            // The handle in third is disposed only after emit returns normally, so a throwing or
            // cancelled emit skips the dispose.
            0, 1 -> {
                (first as MutableInteractionSource).emit(second as Interaction)
                (third as DisposableHandle?)?.dispose()
            }
            // The boolean written after animateTo is set only when the animation returns normally.
            // The call in finally runs on completion, failure and cancellation alike.
            2 -> {
                val animation = first as s_2
                try {
                    animation.p.animateTo(
                        0f,
                        second as AnimationSpec<Float>,
                        block = r_2(third as Layer?, animation, 1)
                    )
                    (animation.k as t2_2<Any?>).value = true
                } finally {
                    animation.e(false)
                }
            }
            // arg must be the calling CoroutineScope, which is passed on together with the value
            // in third.
            3 -> (second as y1_2).f(arg as CoroutineScope, third as androidx.compose.runtime.g_2)
            4 -> {
                // The wrapper built here combines the value in third with the context of the scope
                // the block runs in.
                val scope = arg as CoroutineScope
                (second as suspend (p1_2<Any?>) -> Any?)(p1_2(third as c1_2<Any?>, scope.coroutineContext))
            }
            // The flag is true exactly while the body in third runs. The finally resets it, so an
            // exception or cancellation cannot leave it stuck at true.
            5 -> {
                val scrolling = (second as ScrollController).scrolling as t2_2<Any?>
                scrolling.value = true
                try {
                    (third as suspend (Any?) -> Any?)(arg)
                } finally {
                    scrolling.value = false
                }
            }
            // The scroll body runs through the controller's mutation guard at the priority held in
            // second, using the controller's receiver as the scroll target.
            6 -> {
                val controller = first as ScrollController
                val mutex = controller.mutex as MutationGuard
                val receiver = controller.receiver as ScrollTarget
                // The inner block gets the controller as second and the body as third, which is
                // what kind 5 reads, so the scrolling flag wraps the body however the guard runs
                // it.
                val inner = SuspendBlock(controller, third, 5)
                coroutineScope(GuardedMutation(second as MutationPriority, mutex, inner, receiver, null))
            }
            // Passes a kind-8 PairAction holding arg and third to the suspend function in second.
            7 -> (second as suspend (Any?) -> Any?)(PairAction(8, arg, third))
            // Reports the release velocity along the drag axis only: a Vertical node passes the y
            // component, and any other orientation passes the x component.
            8 -> {
                val node = second as DragNode
                val scope = arg as CoroutineScope
                val onDragStopped = node.onDragStopped as suspend (CoroutineScope, Float) -> Any?
                val velocity = Velocities.times((third as DragStop).velocity, 1.0f)
                val speed = if (node.orientation == Orientation.Vertical) Velocities.y(velocity) else Velocities.x(velocity)
                onDragStopped(scope, speed)
            }
            // Same shape as kind 7, but the PairAction uses kind 9.
            9 -> (second as suspend (Any?) -> Any?)(PairAction(9, arg, third))
            10 -> {
                val logic = second as ScrollLogic
                // outerScope is assigned before the block runs, so anything the block reaches
                // through the logic already sees this receiver.
                logic.outerScope = arg as ScrollReceiver
                (third as suspend (Any?) -> Any?)(logic.nestedScope)
            }
            // Loops until the channel closes. The pending flag is cleared before the check, so a
            // later set of it is seen after this pass instead of being erased by it.
            11 -> (third as ReceiveChannel<Any?>).consumeEach {
                GlobalSnapshotSignal.pending.set(false)
                // Advance the global snapshot only when it holds unapplied changes.
                val hasChanges = synchronized(SnapshotGlobals.lock) {
                    // A null modified set and an empty one both count as no changes.
                    val modified = SnapshotGlobals.globalSnapshot.modified
                    modified != null && modified.isNotEmpty()
                }
                if (hasChanges) {
                    SnapshotGlobals.advanceGlobalSnapshot()
                }
            }
            // Kind 12 emits the store's start value and then its updates. The start state is read
            // on the store's own coroutine context.
            12 -> {
                val store = third as StoreImpl
                val collector = arg as FlowCollector<Any?>
                val startState = withContext(store.scope.coroutineContext, StoreBlock(store, null, 2)) as StoreState
                // Only DataState produces an emission here. Uninitialized raises
                // IllegalStateException, ReadFailure rethrows the stored error, and FinalState
                // ends the flow without emitting anything.
                when (startState) {
                    is DataState -> collector.emit(startState.value)
                    is Uninitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is ReadFailure -> throw startState.error
                    is FinalState -> return Unit
                }
                // The update pipeline is built from the store's cached state, receives the start
                // state, and ends with a completion block bound to the store.
                val updates = CompletionFlow(
                    TransformFlow(
                        1,
                        FilterFlow(
                            androidx.slidingpanelayout.widget.d_2(
                                androidx.slidingpanelayout.widget.d_2(StoreBlock(store, null, 0), store.cache.state),
                                v1_2(2, null, 1),
                                4
                            ),
                            ru0(startState, null, 2),
                            0
                        )
                    ),
                    CompletionBlock(store, null)
                )
                // Suspends until the update flow completes or the collector is cancelled.
                collector.emitAll(updates)
            }
            // Kind 13 queues a write for the store's actor and suspends until the write is
            // acknowledged. The message carries the transform, the ack, the current cached state
            // and the caller's context.
            13 -> {
                val store = second as StoreImpl
                val scope = arg as CoroutineScope
                val ack = CompletableDeferred<Any?>()
                val state = store.cache.currentState()
                val message = UpdateMessage(third as suspend (Any?) -> Any?, ack, state, scope.coroutineContext)
                val actor = store.writeActor
                val result = (actor.messageQueue as Channel<Any?>).trySend(message)
                // A closed queue rethrows its close cause, or a ClosedChannelException when it was
                // closed normally. Any other failed send fails the check below with
                // IllegalStateException.
                if (result.isClosed) {
                    throw result.exceptionOrNull() ?: ClosedChannelException("Channel was closed normally")
                }
                check(result.isSuccess)
                // Only the send that moves the counter from 0 to 1 launches the consumer. For
                // example, three quick writes see 0, 1 and 2, so only the first one starts a drain
                // coroutine.
                if (((actor.remainingMessages as ValueHolder).value as AtomicInteger).getAndIncrement() == 0) {
                    (actor.scope as CoroutineScope).launch(block = LaunchBlock(actor, null, 15))
                }
                // Returns the value the ack completes with. If the ack completes exceptionally,
                // await throws that failure.
                return ack.await()
            }
            // Kind 14 watches the file's parent directory. Observers are shared per canonical path
            // under a lock, so two files in one directory use one observer, and watching starts
            // only when its first listener is added.
            14 -> {
                val producer = arg as ProducerScope<Unit>
                val file = third as File
                val callback = FileEventCallback(7, file, producer)
                // A file with no parent fails here with NullPointerException.
                val path = file.parentFile!!.canonicalFile.path
                synchronized(DirectoryObserver.lock) {
                    val observers = DirectoryObserver.observers
                    val observer = observers.getOrPut(path) { DirectoryObserver(path) }
                    observer.listeners.add(callback)
                    if (observer.listeners.size == 1) {
                        observer.startWatching()
                    }
                }
                val handle = WatchHandle(0, path, callback)
                // One Unit is sent right away, so a collector receives a signal before any file
                // event arrives.
                producer.send(Unit)
                // Suspends until the producer closes or is cancelled, then runs the action that
                // holds the path and the callback.
                producer.awaitClose(ActionLambda(6, handle))
            }
            // Passes the Uri and the input event, which may be null, to the manager's
            // registerSource.
            15 -> (first as MeasurementFutures).manager.registerSource(second as Uri, third as InputEvent?)
            // Kind 16 returns without suspending when there are no bounds or when the node reports
            // them fully visible.
            16 -> {
                val target = first as BringIntoViewTarget
                val node = target.contentNode
                val boundsProvider = BoundsProvider(target, second as Coordinates, third as RectSource)
                val bounds = boundsProvider.invoke() as Bounds?
                if (bounds != null && !node.isFullyVisible(bounds)) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = BringIntoViewRequest(boundsProvider, continuation)
                        val queue = node.requests
                        val pending = queue.value as ItemVector
                        val current = boundsProvider.invoke() as Bounds?
                        if (current == null) {
                            // The bounds can become null between the first check and this one, and
                            // then the call resumes at once without queuing anything.
                            continuation.resume(Unit)
                        } else {
                            continuation.invokeOnCancellation(PairAction(7, queue, request))
                            // Insert after the newest request that contains this one, else at the front.
                            var inserted = false
                            // Walks from the newest request to the oldest. For example, with
                            // current (0,0,100,100): an existing request at (10,10,50,50) gives
                            // overlap equal to itself, so the loop moves on. One at
                            // (50,50,150,150) overlaps partly, so it and every newer request are
                            // cancelled. One at (0,0,200,200) contains current, so the new request
                            // goes right after it.
                            for (index in pending.size - 1 downTo 0) {
                                val other = (pending.content[index] as BringIntoViewRequest).bounds.invoke() as Bounds?
                                if (other != null) {
                                    val overlap = current.intersect(other)
                                    if (overlap == current) {
                                        pending.add(index + 1, request)
                                        inserted = true
                                        break
                                    }
                                    if (overlap != other) {
                                        val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                        // The cancelled requests are not removed from the vector
                                        // here.
                                        for (cancelIndex in pending.size - 1 downTo index) {
                                            (pending.content[cancelIndex] as BringIntoViewRequest).continuation.cancel(cause)
                                        }
                                    }
                                }
                            }
                            // Reached when no pending request contains this one, including when
                            // the queue is empty.
                            if (!inserted) {
                                pending.add(0, request)
                            }
                            // Only one animation is started: calls made while the node is
                            // animating just queue their request.
                            if (!node.isAnimating) {
                                node.startAnimation(0L)
                            }
                        }
                    }
                }
            }
            // Kind 17 streams layout changes for the activity in third. The consumer is called on
            // DirectExecutor(0) and is handed to a CloseAction when the producer closes.
            17 -> {
                val tracker = second as LayoutInfoTracker
                val producer = arg as ProducerScope<Any?>
                val consumer = androidx.fragment.app.y_2(2, producer)
                (tracker.backend as LayoutBackend).registerLayoutChangeCallback(third as Activity, DirectExecutor(0), consumer)
                producer.awaitClose(CloseAction(6, tracker, consumer))
            }
            18 -> {
                val holder = second as Ref.ObjectRef<Any?>
                // An exception from load propagates and leaves the element unchanged.
                holder.element = (third as ValueLoader).load()
            }
            19 -> {
                val deferred = second as CompletableDeferred<Any?>
                val scope = arg as CoroutineScope
                // runCatching also catches CancellationException, so a cancelled block completes
                // the deferred exceptionally instead of rethrowing.
                val result = runCatching { (third as suspend CoroutineScope.() -> Any?)(scope) }
                deferred.completeWith(result)
            }
            // Kind 20 completes the completer with the block's value or its exception.
            // Cancellation is handled separately below.
            20 -> {
                val completer = third as Completer
                val scope = arg as CoroutineScope
                try {
                    val value = (second as suspend CoroutineScope.() -> Any?)(scope)
                    completer.set(value)
                } catch (e: CancellationException) {
                    // Cancel the future without notifying the completer back.
                    completer.attemptedSetting = true
                    val future = completer.future
                    // The completer's fields are cleared only when the cancel succeeds.
                    // attemptedSetting is set in every cancellation case.
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                } catch (e: Throwable) {
                    completer.setException(e)
                }
            }
            // Kind 21 starts the worker and returns the awaited result of startWork.
            21 -> {
                val worker = second as ListenableWorker
                val runner = first as WorkerRunner
                val spec = runner.workSpec
                val appContext = runner.appContext
                val foregroundUpdater = third as ForegroundUpdater
                val taskExecutor = runner.taskExecutor
                // Only expedited work below API 31 runs foreground setup, on the task executor's
                // serial executor, before startWork is called.
                if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                    val executor = taskExecutor.serialExecutor as SerialExecutor
                    withContext(
                        executor.asCoroutineDispatcher(),
                        ForegroundBlock(worker, spec, foregroundUpdater, appContext, null, 8)
                    )
                }
                Logger.get().debug(WorkerSupport.TAG, "Starting work for " + spec.workerClassName)
                val future = worker.startWork()
                return WorkerSupport.awaitWork(future, worker)
            }
            // Kind 22 saves the entry with a Long value that may be null and returns the result of
            // the store's update.
            22 -> {
                val store = (first as SettingsRepository).store
                val save = SaveBlock(second as PreferenceEntry, third as Long?, null)
                return store.update(EditBlock(save, null, 1))
            }
            // Kind 23 streams constraint states for the network request. With no request, the
            // producer closes at once and nothing is emitted.
            23 -> {
                val producer = arg as ProducerScope<Any?>
                val request = (second as WorkConstraints).networkRequest()
                if (request == null) {
                    producer.close()
                    return Unit
                }
                val tracker = third as NetworkConstraintTracker
                // The job is launched in the producer's scope, so it is a child that ends with the
                // producer. The state callback holds both the job and the producer.
                val timeoutJob = producer.launch(block = LaunchBlock(tracker, producer, null, 29))
                val onConstraintState = PairAction(16, timeoutJob, producer)
                val unregister: () -> Any?
                if (Build.VERSION.SDK_INT >= 30) {
                    val sharedCallback = SharedNetworkCallback
                    val connectivityManager = tracker.connectivityManager
                    synchronized(SharedNetworkCallback.lock) {
                        val requests = SharedNetworkCallback.requests
                        val wasEmpty = requests.isEmpty()
                        requests[onConstraintState] = request
                        if (wasEmpty) {
                            Logger.get().debug(ConstraintLog.TAG, "NetworkRequestConstraintController register shared callback")
                            connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                        }
                        Logger.get().debug(ConstraintLog.TAG, "NetworkRequestConstraintController send initial capabilities")
                        // The first caller queries the active network and caches its capabilities,
                        // and later callers reuse the cache. A blocked flag reports
                        // ConstraintsNotMet whatever the capabilities are.
                        val capabilities = if (SharedNetworkCallback.hasCapabilities) {
                            SharedNetworkCallback.lastCapabilities
                        } else {
                            val active = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            SharedNetworkCallback.lastCapabilities = active
                            SharedNetworkCallback.hasCapabilities = true
                            active
                        }
                        onConstraintState.invoke(
                            if (!SharedNetworkCallback.blocked && request.canBeSatisfiedBy(capabilities)) ConstraintsMet
                            else ConstraintsNotMet(7)
                        )
                    }
                    unregister = CloseAction(9, onConstraintState, connectivityManager)
                } else {
                    val connectivityManager = tracker.connectivityManager
                    val callback = df_2(onConstraintState)
                    val registered = Ref.BooleanRef()
                    try {
                        Logger.get().debug(ConstraintLog.TAG, "NetworkRequestConstraintController register callback")
                        connectivityManager.registerNetworkCallback(request, callback)
                        registered.element = true
                    } catch (e: RuntimeException) {
                        // Only an exception whose class name ends in TooManyRequestsException is
                        // handled. It logs the error, reports ConstraintsNotMet and leaves the
                        // registered flag false, and every other RuntimeException is rethrown.
                        if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                            throw e
                        }
                        Logger.get().error(ConstraintLog.TAG, "NetworkRequestConstraintController couldn't register callback", e)
                        onConstraintState.invoke(ConstraintsNotMet(7))
                    }
                    unregister = androidx.compose.runtime.p_2(registered, connectivityManager, callback, 5)
                }
                // The unregister action chosen above runs once collection of the producer ends.
                producer.awaitClose(ReleaseAction(0, unregister))
            }
            24 -> {
                val spec = second as WorkSpec
                // Obtains the constraint update flow for the spec and forwards each update, with
                // the spec, to the listener in third.
                val updates = (first as com.android.billingclient.api.i_2).a(spec)
                updates.collect(androidx.slidingpanelayout.widget.c_2(2, third as ConstraintListener, spec))
            }
            25 -> {
                val host = second as AnimationHost
                // Builds a flow around an action bound to the host and collects it with a
                // collector built from arg, the host and third.
                val source = TransformFlow(v2_2(ActionLambda(15, host), null))
                source.collect(StateCollector(arg as p1_2<Any?>, host, third as c1_2<Any?>, 1))
            }
            else -> {
                // Kind 26 and every unlisted kind produce the channel flow into a new channel and
                // emit everything it carries.
                val scope = arg as CoroutineScope
                val collector = second as FlowCollector<Any?>
                val channelFlow = third as ChannelFlow<Any?>
                val context = channelFlow.context
                val capacity = channelFlow.capacity
                // An optional channel (-3) is produced as a buffered one (-2).
                val produceCapacity = if (capacity == -3) -2 else capacity
                val block = CollectBlock(channelFlow, null, 3)
                val channel = Channel<Any?>(produceCapacity, channelFlow.onBufferOverflow)
                val producer = ProducerCoroutine(scope.newCoroutineContext(context), channel)
                // ATOMIC start means the producer body begins even if the scope is cancelled
                // before it is dispatched.
                producer.start(CoroutineStart.ATOMIC, producer, block)
                collector.emitAll(producer)
            }
        }
        // Reached by every kind that does not return a value of its own.
        return Unit
    }
}
