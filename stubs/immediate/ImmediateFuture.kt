// Stand-in for the camera library's immediate futures.
package immediate

import concurrent.FutureCompleter
import listenable.ListenableResult

object ImmediateFuture {
    /** Already succeeded with null. */
    @JvmField
    val COMPLETED: ListenableResult = FutureCompleter().apply { set(null) }.future
}
