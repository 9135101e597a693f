// Stand-in for Compose's NestedScrollConnection as shrunk: offsets and velocities travel as packed longs.
package scroll

import units.FlingVelocity

interface ScrollConnection {
    fun onPreScroll(source: Int, available: Long): Long = 0L

    fun onPostScroll(source: Int, consumed: Long, available: Long): Long = 0L

    suspend fun onPostFling(consumed: Long, available: Long): FlingVelocity = FlingVelocity(0L)
}
