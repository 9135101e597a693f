// Stand-ins for shrunk Compose foundation internals: the suspend bodies of the mouse-wheel drag.
package app.state

import androidx.compose.foundation.lazy.layout.w_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Scrolls by each movement, as long as the next one comes soon enough. */
class DragLoopBlock(
    private val distance: Ref.FloatRef,
    private val animationState: Ref.ObjectRef<Any?>,
    private val current: Ref.ObjectRef<DragDelta>,
    factor: Float,
    private val writer: JsonStreamWriter,
    limit: Float,
    private val logic: ScrollingLogic,
    completion: Any?,
) : suspend (ScrollingLogic) -> Unit {
    override suspend fun invoke(target: ScrollingLogic) {
        do {
            writer.scrollBy(ScrollScopeImpl(target), distance.element)
        } while (JsonStreamWriter.awaitNextDelta(writer, current, distance, logic, animationState, 50L))
    }
}

/** Kind 1: tells the node that the drag stopped at the velocity. */
class DragStoppedBlock(private val node: DragHandlerNode, private val velocity: Long, completion: Any?, kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        node.onStopped.invoke(velocity)
    }
}

/** Yields what the poll action takes from the queue until it is empty. */
class PendingDeltaBlock(private val poll: w_2, completion: Any?) : suspend (SequenceScope<DragDelta>) -> Unit {
    @Suppress("ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
    override suspend fun invoke(scope: SequenceScope<DragDelta>) {
        while (true) {
            scope.yield(poll.invoke() as DragDelta? ?: return)
        }
    }
}
