// Stand-ins for shrunk Compose foundation internals: merged suspend blocks; kind picks the body.
package app.support

import app.state.DragLoopBlock
import app.state.DragDelta
import app.state.JsonStreamWriter
import app.state.ScrollingLogic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/** Kind 7: runs the drag loop on the scrolling logic. */
class ScopeBlock(private val owner: Any?, private val block: Any?, completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 7) (block as DragLoopBlock).invoke(owner as ScrollingLogic)
    }
}

/** Kind 5: the next movement queued for the writer. */
class TimedBlock(private val owner: Any?, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (kind == 5) ((owner as JsonStreamWriter).config as Channel<DragDelta>).receive() else null
}
