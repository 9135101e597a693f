// Stand-in for a shrunk Compose UI internal: the scope that hands out the next pointer event.
package app.input

interface PointerScope {
    suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent
}
