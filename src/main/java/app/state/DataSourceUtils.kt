/*
 * Waits for a pointer event in which every change passes a check and returns that event's first
 * change. Bit 0 of flags selects the strict check.
 */
package app.state

import app.input.PointerChange
import app.input.PointerEvent
import app.input.PointerEventPass
import app.input.PointerScope
import com.google.android.play.core.appupdate.b_2

object DataSourceUtils {

    init {
        PointerConfig(3, null, 2)
    }

    suspend fun fetchUntilReady(
        window: PointerScope,
        aggressive: Boolean,
        pass: PointerEventPass,
    ): PointerChange {
        while (true) {
            val original = window.awaitPointerEvent(pass)
            if (anyItemsMatch(original, aggressive)) {
                return original.changes[0]
            }
        }
    }

    suspend fun fetchFirstOnMain(window: PointerScope, flags: Int): PointerChange {
        return fetchUntilReady(window, (flags and 1) != 0, PointerEventPass.Main)
    }

    fun anyItemsMatch(original: PointerEvent, aggressive: Boolean): Boolean {
        // Strict mode needs each change pressed now, not pressed before and not consumed, so a
        // pointer that is still held fails because previousPressed is true.
        return original.changes.all { item ->
            if (aggressive) !(item.isConsumed() || item.previousPressed || !item.pressed)
            else b_2.f(item)
        }
    }
}
